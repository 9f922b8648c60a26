/*
 * Robolectric tests of how pages place ads for each value of AdsConst.isadd. start waits for the
 * backend's config, whose reply sets isadd to "startapp"; open then sets the network before
 * building a page, and restore puts "startapp" back for the next test. The tests cover the banner
 * placeholders, the StartApp error line on the home page, the exit page's native slot,
 * interstitial retries after a failed load, and pages that open when the id arrays are empty or
 * null.
 */
package velmevik.videodownloader.mediastudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import velmevik.videodownloader.mediastudio.AllAdsData.AdsConst;
import velmevik.videodownloader.mediastudio.AllAdsData.CloseActivity;
import velmevik.videodownloader.mediastudio.AllAdsData.DataUtilss;
import velmevik.videodownloader.mediastudio.AllAdsData.FBAdsLoader;
import velmevik.videodownloader.mediastudio.AllAdsData.FBAdsLoader1;
import velmevik.videodownloader.mediastudio.AllAdsData.FBTemp;
import velmevik.videodownloader.mediastudio.AllAdsData.LoaderAdmobAds;
import velmevik.videodownloader.mediastudio.AppMainPages.DetailsPageVid;
import velmevik.videodownloader.mediastudio.AppMainPages.MainActivity;
import velmevik.videodownloader.mediastudio.AppMainPages.MySaveVideos;

import java.time.Duration;

@RunWith(AppRun.Runner.class)
public class AdsTest extends AppRun {
    @Before
    public void start() {
        // Without this wait the backend's reply could arrive during a test and overwrite the isadd
        // the test set.
        config();
    }

    @After
    public void restore() {
        AdsConst.isadd = "startapp";
    }

    private static <T extends Activity> T open(Class<T> page, String network) {
        AdsConst.isadd = network;
        // setup() creates, starts and resumes the page, so its onCreate reads the isadd set just
        // above.
        return Robolectric.buildActivity(page).setup().get();
    }

    @Test
    public void admobBannerHidesPlaceholderOnLoad() {
        MySaveVideos page = open(MySaveVideos.class, "admob");
        // The banner is the first child of adMobView, where the banner code adds it before
        // loading.
        com.google.android.gms.ads.AdView banner = (com.google.android.gms.ads.AdView) ((ViewGroup) page.findViewById(R.id.adMobView)).getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rel1).getVisibility());
        // Calling the listener directly acts as a finished load, and rel1 goes from VISIBLE to
        // GONE.
        banner.getAdListener().onAdLoaded();
        assertEquals(View.GONE, page.findViewById(R.id.rel1).getVisibility());
    }

    @Test
    public void facebookBannerWaitsBehindPlaceholder() {
        MySaveVideos page = open(MySaveVideos.class, "facebook");
        assertTrue(((ViewGroup) page.findViewById(R.id.adMobView)).getChildAt(0) instanceof com.facebook.ads.AdView);
        // Nothing calls the Facebook banner's load callback here, so the placeholder stays
        // visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rel1).getVisibility());
    }

    @Test
    public void startAppShowsErrorLineAndStartStillOpens() {
        HomePage home = open(HomePage.class, "startapp");
        ViewGroup linear = home.findViewById(R.id.linear);
        assertEquals(View.GONE, home.findViewById(R.id.rel2).getVisibility());
        // rel2 is already GONE, and the error text is the last child of the linear layout.
        assertEquals("Error while loading Native Ad", ((TextView) linear.getChildAt(linear.getChildCount() - 1)).getText().toString());
        home.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitPageTakesFacebookForAnyNetworkButAdmob() {
        CloseActivity exit = open(CloseActivity.class, "startapp");
        // For "startapp" the exit page hands its native container to FBTemp, just as for
        // "facebook".
        assertSame(exit.findViewById(R.id.native_ad_container33), FBTemp.nativeAdLayout);
        ViewGroup linear = exit.findViewById(R.id.linear);
        assertEquals(1, linear.getChildCount());
        exit = open(CloseActivity.class, "admob");
        // Only "admob" leaves FBTemp.nativeAdLayout pointing at something other than this page's
        // container.
        assertFalse(exit.findViewById(R.id.native_ad_container33) == FBTemp.nativeAdLayout);
    }

    /** A Facebook interstitial that counts its loads and keeps its listener. */
    static class CountingAd extends InterstitialAd {
        /**
         * Number of loadAd calls, starting at 0; the override makes no request, it only counts.
         */
        int loads;
        InterstitialAdListener listener;

        CountingAd() {
            // Built on the Robolectric application context.
            super(context(), "id");
        }

        @Override
        public void loadAd() {
            loads++;
        }

        @Override
        public void setAdListener(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    @Test
    public void failedFacebookLoadIsRetriedAfterAPause() {
        CountingAd home = new CountingAd(), page = new CountingAd();
        // Putting the counting ads into the static slots first means the loads counted below are
        // the ones the loaders make; finally clears both slots for the next test.
        FBAdsLoader1.minterstitialad = home;
        FBAdsLoader.minterstitialad = page;
        try {
            new FBAdsLoader1(context()); // as AppData makes it
            open(DetailsPageVid.class, "facebook");
            for (CountingAd ad : new CountingAd[] {home, page}) {
                // Each stored listener gets a NO_FILL error, and the count stays at 1, so no retry
                // happens at once.
                ad.listener.onError(null, AdError.NO_FILL);
                assertEquals(1, ad.loads);
            }
            // Idling 30 seconds runs the delayed retries, after which each ad has been loaded
            // twice.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals(2, home.loads);
            assertEquals(2, page.loads);
        } finally {
            FBAdsLoader1.minterstitialad = null;
            FBAdsLoader.minterstitialad = null;
        }
    }

    @Test
    public void pagesOpenWithoutInterstitialIds() {
        // Saved so that finally can put both arrays back whatever the assertions do.
        String[] admob = DataUtilss.stringadmob, fb = DataUtilss.stringfb;
        try {
            LoaderAdmobAds.minterstitialad = null;
            // With an empty AdMob array the page must still show its url field and leave the AdMob
            // slot null; the Facebook case below does the same with a null array.
            DataUtilss.stringadmob = new String[0];
            assertTrue(open(DetailsPageVid.class, "admob").findViewById(R.id.url).isShown());
            assertNull(LoaderAdmobAds.minterstitialad);
            FBAdsLoader.minterstitialad = null;
            DataUtilss.stringfb = null;
            assertTrue(open(DetailsPageVid.class, "facebook").findViewById(R.id.url).isShown());
            assertNull(FBAdsLoader.minterstitialad);
        } finally {
            DataUtilss.stringadmob = admob;
            DataUtilss.stringfb = fb;
        }
    }
}
