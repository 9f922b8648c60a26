/*
 * Same loader as FBAdsLoader, with its own static interstitial field. It is therefore filled and
 * shown independently of that class, though it draws its ad unit from the same DataUtilss.stringfb
 * pool. Construct it once before using the static methods. The constructor picks a unit at random
 * and starts a load, and showInterstitialAd shows the ad only once it has loaded, then requests
 * another.
 */
package velmevik.videodownloader.mediastudio.AllAdsData;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Random;

public class FBAdsLoader1 {
    public static String TAG = "FBAdsLoader1";
    /**
     * Shared by all FBAdsLoader1 instances and separate from FBAdsLoader's field, so the two can
     * hold different ads at once.
     */
    public static InterstitialAd minterstitialad;
    Context context;

    public FBAdsLoader1(Context context) {
        this.context = context;

        if(minterstitialad==null) {
            // stringfb must be non-empty, or nextInt throws before the ad exists.
            int fbindex= new Random().nextInt(DataUtilss.stringfb.length);
            minterstitialad = new InterstitialAd(context.getApplicationContext(), DataUtilss.stringfb[fbindex]);
        }

        // No reload when the shared ad is already filled.
        if(!minterstitialad.isAdLoaded()) {
        loadNewInterstitialAd();
        }
    }

    public static void loadNewInterstitialAd() {
        // Every call sets a new listener after starting the load, replacing the old one.
        minterstitialad.loadAd();

        // Closing the ad immediately requests another one; an error, after a 30 s pause.
        minterstitialad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {

                loadNewInterstitialAd();

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }


            @Override
            public void onError(Ad ad, AdError error) {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNewInterstitialAd();
                    }
                }, 30000);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    public static void showInterstitialAd() {
        if (minterstitialad.isAdLoaded()) {
            minterstitialad.show();
            // Requests the next ad right after showing, so a later call can find one loaded.
            loadNewInterstitialAd();

        }
    }
}
