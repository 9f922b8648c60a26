/*
 * Keeps one process-wide AdMob interstitial, with its unit chosen at random from
 * DataUtilss.stringadmob on first construction. Construct it once before calling the static
 * methods. A close starts a new load, and a load that fails is not retried.
 */
package velmevik.videodownloader.mediastudio.AllAdsData;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class LoaderAdmobAds {
    public static String TAG = "LoaderAdmobAds";
    public static InterstitialAd minterstitialad;
    Context context;

    public LoaderAdmobAds(Context context) {
        this.context = context;
        if(minterstitialad==null) {
            // stringadmob must have at least one entry, or nextInt throws.
            int admobindex= new Random().nextInt(DataUtilss.stringadmob.length);
            minterstitialad = new InterstitialAd(this.context);
            minterstitialad.setAdUnitId(DataUtilss.stringadmob[admobindex]);
        }

        if(!minterstitialad.isLoaded()) {
            loadNewInterstitialAd();
        }
    }

    public static void loadNewInterstitialAd() {
        // Each call starts a fresh request with a default AdRequest and then replaces the
        // listener.
        minterstitialad.loadAd(new AdRequest.Builder().build());

        minterstitialad.setAdListener(new AdListener() {
            public void onAdClosed() {

                loadNewInterstitialAd();
            }

            // A failed load is not retried, so the ad stays empty until the next show attempt
            // triggers a new load.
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

            // Refills right after show, so the next call can find a loaded ad.
            loadNewInterstitialAd();
        }
    }
}
