/*
 * Tests HomePage's menu and the policy dialog's other buttons: the privacy link, Cancel, share and
 * rate, the pages that Start, My Videos and Back open, the rate fallback to a browser, and the ad
 * dialog shown before Start or My Videos under "admob" and "facebook".
 */
package velmevik.videodownloader.mediastudio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.style.Wave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import velmevik.videodownloader.mediastudio.AllAdsData.AdsConst;
import velmevik.videodownloader.mediastudio.AllAdsData.CloseActivity;
import velmevik.videodownloader.mediastudio.AllAdsData.DataUtilss;
import velmevik.videodownloader.mediastudio.AppMainPages.MainActivity;
import velmevik.videodownloader.mediastudio.AppMainPages.MySaveVideos;
import velmevik.videodownloader.mediastudio.AppMainPages.Policy_App;

import java.time.Duration;

@RunWith(AppRun.Runner.class)
public class HomeMenuTest extends AppRun {
    static final String STORE = "play.google.com/store/apps/details?id=velmevik.videodownloader.mediastudio";

    /** HomePage reached from the launcher once the policy is accepted and the config has come. */
    static Intent tap(Activity from, View view) {
        // Fails unless the view has a click listener; returns the activity the click started, or
        // null if it started none.
        assertTrue(view.performClick());
        return shadowOf(from).getNextStartedActivity();
    }

    static String page(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void policyCancelAndLink() throws Exception {
        Activity first = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The privacy link opens Policy_App while the dialog is showing.
        assertEquals(Policy_App.class.getName(), page(tap(first, dialog.findViewById(R.id.txt_start_privacy))));
        // Cancel starts nothing, closes the dialog and leaves "accept" unset, so the next launch
        // shows the dialog again.
        assertNull(tap(first, dialog.findViewById(R.id.cancelButton)));
        assertFalse(dialog.isShowing());
        assertNull(first.getSharedPreferences("pref", 0).getString("accept", null));
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeMenu() throws Exception {
        HomePage home = home();
        View menu = home.findViewById(R.id.menu_lay), more = home.findViewById(R.id.share_more);
        // share_more swaps itself for the menu layout, and back swaps them back.
        tap(home, more);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, more.getVisibility());
        tap(home, home.findViewById(R.id.back));
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, more.getVisibility());

        Intent share = tap(home, home.findViewById(R.id.share));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://" + STORE, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://details?id=" + home.getPackageName(), tap(home, home.findViewById(R.id.rate)).getDataString());
        assertEquals(Policy_App.class.getName(), page(tap(home, home.findViewById(R.id.pp))));
        assertEquals(MainActivity.class.getName(), page(tap(home, home.findViewById(R.id.start))));
        assertEquals(MySaveVideos.class.getName(), page(tap(home, home.findViewById(R.id.myvideos))));
        // Back finishes the home page and opens CloseActivity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(CloseActivity.class.getName(), page(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void rateFallbackAndAdDialog() throws Exception {
        HomePage home = home();
        // no app takes market://, a browser takes the https address
        shadowOf(home.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + STORE)), browser);
        assertEquals("https://" + STORE, tap(home, home.findViewById(R.id.rate)).getDataString());

        String network = AdsConst.isadd;
        try {
            int[] buttons = {R.id.start, R.id.myvideos};
            String[] pages = {MainActivity.class.getName(), MySaveVideos.class.getName()};
            String[] networks = {"admob", "facebook"};
            for (int i = 0; i < 2; i++) {
                AdsConst.isadd = networks[i];
                // A new HomePage is built for each network, since its onCreate reads isadd.
                home = Robolectric.buildActivity(HomePage.class).setup().get();
                // Under these networks the tap starts nothing at first and instead shows a dialog
                // with a "Showing Ads" text over a Wave spinner.
                assertNull(tap(home, home.findViewById(buttons[i])));
                Dialog ads = ShadowDialog.getLatestDialog();
                assertTrue(ads.isShowing());
                ViewGroup box = (ViewGroup) ((ViewGroup) ads.findViewById(android.R.id.content)).getChildAt(0);
                assertEquals("Showing Ads", ((TextView) box.getChildAt(0)).getText().toString());
                assertTrue(((ProgressBar) box.getChildAt(1)).getIndeterminateDrawable() instanceof Wave);
                // Nothing starts by 1499 ms; one more millisecond closes the dialog and starts the
                // page, which pins the delay at exactly 1500 ms.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
                assertNull(shadowOf(home).getNextStartedActivity());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
                assertFalse(ads.isShowing());
                assertEquals(pages[i], page(shadowOf(home).getNextStartedActivity()));
            }
        } finally {
            // Puts back the backend's value so that later tests do not see this test's network.
            AdsConst.isadd = network;
        }
    }
}
