/*
 * Checks three pages reached from HomePage: the saved-videos grid, the exit page with its app list
 * and rate dialog, and the policy web page. Each test builds the page, idles the main looper so
 * the RecyclerView lays out, and asserts on bound rows and on the intents their taps start through
 * the statically imported tap() and page() helpers. The exit test points one app's icon at a file
 * the test serves and puts the old address back once the page is built.
 */
package velmevik.videodownloader.mediastudio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static velmevik.videodownloader.mediastudio.HomeMenuTest.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import velmevik.videodownloader.mediastudio.AllAdsData.CloseActivity;
import velmevik.videodownloader.mediastudio.AllAdsData.DataItems;
import velmevik.videodownloader.mediastudio.AllAdsData.DataUtilss;
import velmevik.videodownloader.mediastudio.AllAdsData.PageThanks;
import velmevik.videodownloader.mediastudio.AppMainPages.MySaveVideos;
import velmevik.videodownloader.mediastudio.AppMainPages.Policy_App;
import velmevik.videodownloader.mediastudio.AppMainPages.VideoPlay;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(AppRun.Runner.class)
public class PagesTest extends AppRun {

    /**
     * Idles first because findViewHolderForAdapterPosition returns null for rows not yet laid out,
     * which would throw here.
     */
    static View row(RecyclerView grid, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void myVideos() throws Exception {
        // no folder yet: an empty grid
        MySaveVideos page = Robolectric.buildActivity(MySaveVideos.class).setup().get();
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // The folder the downloaders write to; it must not exist yet, or mkdirs returns false and
        // the assertion fails.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/all social mediastudio Downloads");
        assertTrue(dir.mkdirs());
        // Times of 1000, 3000 and 2000 (× 1,000,000 ms) give the order new.mp4, mid.mp3, old.mp4;
        // the mp3 is listed too, so the grid is not limited to mp4.
        String[] names = {"old.mp4", "new.mp4", "mid.mp3"};
        for (int i = 0; i < 3; i++) {
            File file = new File(dir, names[i]);
            assertTrue(file.createNewFile() && file.setLastModified(new long[]{1000, 3000, 2000}[i] * 1000000));
        }
        HomePage home = home();
        home.findViewById(R.id.myvideos).performClick();
        // A fresh page opened from the home button, so it lists the files made after the first
        // build.
        page = next(home);
        RecyclerView grid = page.findViewById(R.id.recycler);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View row = row(grid, i);
            assertEquals("Saved Stories: " + (i + 1), ((TextView) row.findViewById(R.id.name)).getText().toString());
            Intent play = tap(page, row);
            assertEquals(VideoPlay.class.getName(), page(play));
            assertEquals(Uri.fromFile(new File(dir, new String[]{"new.mp4", "mid.mp3", "old.mp4"}[i])).toString(), play.getStringExtra("playurl"));
        }
    }

    @Test
    public void exitPage() throws Exception {
        HomePage home = home();
        // the app's icon addresses are for a StubServer on 8080: this one's icon comes from the test's server
        DataItems app = DataUtilss.models.get(1);
        String icon0 = app.getAppIcon();
        try (FileOutputStream out = new FileOutputStream(new File(data, "files/icon.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.setAppIcon(host + "/files/icon.png");
        // Back on HomePage opens the exit page rather than closing.
        home.onBackPressed();
        CloseActivity page;
        try {
            page = next(home);
        } finally {
            app.setAppIcon(icon0);
        }
        RecyclerView grid = page.findViewById(R.id.recycle_view_exit);
        // Four columns with one row per model; row 1 must show the swapped entry's name, an
        // animation on its install label and, once fetched, the icon as a bitmap.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(DataUtilss.models.size(), grid.getAdapter().getItemCount());
        View row = row(grid, 1);
        assertEquals(app.getAppName(), ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        assertNotNull(row.findViewById(R.id.txtInstall).getAnimation());
        ImageView icon = row.findViewById(R.id.imglogo);
        waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
        Intent store = tap(page, row.findViewById(R.id.rel));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getAppPackageName(), store.getDataString());

        // The first back shows the rate dialog, whose update button opens the store and closes it;
        // the second back shows it again, and its later button starts PageThanks and finishes the
        // page.
        page.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals("https://" + STORE, tap(page, rate.findViewById(R.id.bt_update)).getDataString());
        assertFalse(rate.isShowing());
        page.onBackPressed();
        assertEquals(PageThanks.class.getName(), page(tap(page, ShadowDialog.getLatestDialog().findViewById(R.id.bt_later))));
        assertTrue(page.isFinishing());
    }

    @Test
    public void policyPage() throws Exception {
        HomePage home = home();
        home.findViewById(R.id.pp).performClick();
        Policy_App page = next(home);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(DataUtilss.app_policy, shadowOf(web).getLastLoadedUrl());
        // Calls the page's WebViewClient error callback directly with code -2, which must raise an
        // alert titled Error with the description as its message.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", DataUtilss.app_policy);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("Error", shadowOf(error).getTitle().toString());
        assertEquals("net::ERR_CONNECTION_REFUSED", shadowOf(error).getMessage().toString());
        page.findViewById(R.id.backarrow).performClick();
        assertTrue(page.isFinishing());
    }
}
