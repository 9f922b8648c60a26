/*
 * Same AdMob interstitial loader as LoaderAdmobAds, with its own static ad. It is loaded and shown
 * separately from that class, though it draws its unit from the same stringadmob pool. Construct
 * it before using the static methods, and note that a failed load is never retried.
 */
package velmevik.videodownloader.mediastudio.AllAdsData;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class LoderAdmobAds1 {
    public static String TAG = "LoderAdmobAds1";
    /**
     * Shared by all LoderAdmobAds1 instances and independent of LoaderAdmobAds' field.
     */
    public static InterstitialAd minterstitialad;
    Context context;

    public LoderAdmobAds1(Context context) {
        this.context = context;
        if(minterstitialad==null) {
            // Throws if stringadmob is empty; with two units the index is 0 or 1.
            int admobindex= new Random().nextInt(DataUtilss.stringadmob.length);
            minterstitialad = new InterstitialAd(this.context);
            minterstitialad.setAdUnitId(DataUtilss.stringadmob[admobindex]);
        }

        if(!minterstitialad.isLoaded()) {
            loadNewInterstitialAd();
        }
    }

    public static void loadNewInterstitialAd() {
        minterstitialad.loadAd(new AdRequest.Builder().build());

        // The listener replaces the previous one on each load, and a close starts the next
        // request.
        minterstitialad.setAdListener(new AdListener() {
            public void onAdClosed() {

                loadNewInterstitialAd();
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }

            public void onAdLoaded() {

            }
        });
    }

    public static void showInterstitialAd() {
        if (minterstitialad.isLoaded()) {
            minterstitialad.show();

            // A new ad is requested immediately after show.
            loadNewInterstitialAd();
        }
    }
}
