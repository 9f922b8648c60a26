/*
 * Keeps one process-wide Facebook interstitial and tries to keep it loaded, using an ad unit
 * picked at random from DataUtilss.stringfb the first time the class is constructed. The
 * constructor creates the shared ad and starts a load. The static methods then reuse that same
 * object, so one constructor call must come before either of them. showInterstitialAd does nothing
 * until a load has finished, and after showing it asks for a replacement.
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

public class FBAdsLoader {
    public static String TAG = "FBAdsLoader";
    /**
     * Static, so every FBAdsLoader instance and both static methods share one ad; it is created
     * only while still null.
     */
    public static InterstitialAd minterstitialad;
    Context context;

    public FBAdsLoader(Context context) {
        this.context = context;

        if(minterstitialad==null) {
            // Random.nextInt throws when stringfb is empty, so the array needs at least one entry;
            // with three entries the index is 0, 1 or 2.
            int fbindex= new Random().nextInt(DataUtilss.stringfb.length);
            // The ad is bound to the application context, not the passed one, so it can outlive
            // the caller.
            minterstitialad = new InterstitialAd(context.getApplicationContext(), DataUtilss.stringfb[fbindex]);
        }

        // A later constructor call skips loading when an earlier instance already filled the
        // shared ad.
        if(!minterstitialad.isAdLoaded()) {
        loadNewInterstitialAd();
        }
    }

    public static void loadNewInterstitialAd() {
        // Each call also installs a fresh listener, replacing the one set by the previous call.
        minterstitialad.loadAd();

        // Closing the ad starts the next load at once, so the shared ad is refilled; a failed
        // load is tried again after a 30 s pause.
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
            // The next ad is requested right after show, so the shared object is refilled for the
            // following call.
            loadNewInterstitialAd();
        }
    }
}
