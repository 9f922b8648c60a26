/*
 * Follows a first launch: the policy dialog refuses Accept while its checkbox is clear, saves
 * "accept" as "1" once it is checked, and then the splash runs for 1500 ms and opens HomePage. A
 * second launch, with the preference now set, finishes at once and starts the splash.
 */
package velmevik.videodownloader.mediastudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import velmevik.videodownloader.mediastudio.AppMainPages.FirstPolicy;
import velmevik.videodownloader.mediastudio.AppMainPages.SplashScreenAct;

import java.time.Duration;

@RunWith(AppRun.Runner.class)
public class AppStartTest extends AppRun {

    @Test
    public void launcherShowsPolicyThenSplashThenHome() throws Exception {
        Activity first = launch();
        assertTrue(first instanceof FirstPolicy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.acceptButton).performClick();
        // Without the checkbox only a toast appears: the dialog stays open and no activity is
        // started.
        assertEquals("Please Check the Checkbox and agree policy then continue", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(first).getNextStartedActivity());

        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.acceptButton).performClick();
        // Accept stores "1" under "accept" in the "pref" file before the splash is started.
        assertEquals("1", first.getSharedPreferences("pref", 0).getString("accept", null));
        Activity splash = next(first);
        assertTrue(splash instanceof SplashScreenAct);
        // Idling for the splash delay runs its delayed task, which finishes the splash and starts
        // HomePage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        assertTrue(next(splash) instanceof HomePage);

        // a later launch goes straight to the splash
        Activity again = launch();
        assertTrue(again.isFinishing());
        assertTrue(next(again) instanceof SplashScreenAct);
    }
}
