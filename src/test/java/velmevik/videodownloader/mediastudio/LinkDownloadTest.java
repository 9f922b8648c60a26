/*
 * Drives the hub's link and Likee download pages against HTML pages written into the test server's
 * files folder. Helpers write a page, type a link and tap Download, then wait for the quality
 * bottom sheet or a toast. A choice in the sheet becomes a DownloadManager request, checked by its
 * source address and by its file name inside the shared downloads folder. The tests also cover the
 * hub buttons and a shared link, the completion broadcast that reloads the saved grid, the watch
 * button, the paste toggle, refused sites, bad API replies and fetch failures. Toasts and dialogs
 * are reset before each tap, so the latest one always belongs to that tap.
 */
package velmevik.videodownloader.mediastudio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import velmevik.videodownloader.mediastudio.AllAdsData.AdsConst;
import velmevik.videodownloader.mediastudio.AppMainPages.*;
import velmevik.videodownloader.mediastudio.WhatsAppSaver.WhatsappPage;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** From the launcher: hub, link page, Likee page, player. */
@RunWith(AppRun.Runner.class)
public class LinkDownloadTest extends AppRun {

    /**
     * Opens the hub, clicks the given button and returns the activity that click started; the
     * caller's variable type picks T, so one helper serves both DetailsPageVid and
     * AppLikeDownloadDetails.
     */
    static <T extends Activity> T open(int button) throws Exception {
        Activity main = hub();
        main.findViewById(button).performClick();
        return next(main);
    }

    /**
     * Writes the HTML under files/ in the data folder and returns host + /files/ + name; the name
     * may hold a subfolder, as in tv/ig.html, which is why the parent folders are made first.
     */
    static String page(String name, String html) throws Exception {
        File f = new File(data, "files/" + name);
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), html);
        return host + "/files/" + name;
    }

    /** Types the link, taps Download; returns the dialog shown at once. */
    static Dialog download(Activity p, String link) {
        // Both shadows are cleared first, so the dialog read right after the click is the loading
        // dialog of this tap, and any toast waited for later is not left over from an earlier tap.
        ShadowToast.reset();
        ShadowDialog.reset();
        ((EditText) p.findViewById(R.id.url)).setText(link);
        p.findViewById(R.id.download).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        // Waits for the first toast since the last reset, so it is only meaningful after
        // download() or another ShadowToast.reset().
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog sheet() {
        // Until the reply arrives the latest dialog is the loading dialog, so this waits for the
        // type to change to the bottom sheet.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Closes the latest alert through its own close button, checks it is gone, and returns the
     * text of the view's second child, which the tests check by its first word.
     */
    static String popup() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup v = (ViewGroup) shadowOf(d).getView();
        v.findViewById(R.id.close).performClick();
        assertFalse(d.isShowing());
        return ((TextView) v.getChildAt(1)).getText().toString();
    }

    static File folder() {
        // Downloads from both pages must land directly in this folder under public Pictures;
        // request() asserts that for every queued file.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "all social mediastudio Downloads");
    }

    static String request(Activity p, long id) {
        // Looks the request up by id and returns "source -> file name", for example
        // host/files/clip.webm -> allvideo.webm, after checking the destination's parent is
        // folder().
        DownloadManager.Request r = shadowOf((DownloadManager) p.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        File to = new File(shadowOf(r).getDestination().getPath());
        assertEquals(folder(), to.getParentFile());
        return shadowOf(r).getUri() + " -> " + to.getName();
    }

    static View tap(Dialog sheet, int row) {
        RecyclerView rv = sheet.findViewById(R.id.recycler);
        View v = rv.getChildAt(row);
        // Sends a down and an up event through the RecyclerView's touch dispatch, 2 px inside the
        // row's top-left corner and with one timestamp, as a finger tap would arrive; the row is
        // returned so callers can read its labels.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getX() + 2, v.getY() + 2, 0));
        }
        return v;
    }

    static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String played(Activity from) throws Exception {
        Activity play = next(from);
        // Takes the activity the previous step started, treats the first child of its content view
        // as the VideoView, checks playback was started and returns the URI being played.
        ShadowVideoView v = shadowOf((VideoView) ((ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        return v.getVideoURIString();
    }

    @Test
    public void hubOpensEachPage() throws Exception {
        Activity main = hub();
        assertEquals(View.VISIBLE, main.findViewById(R.id.youtube).getVisibility());
        // Seven buttons but four page classes: Math.min(i, 3) maps i = 3..6 to WhatsappPage, and
        // those four are told apart only by the "type" extra indexed by i - 3; the first three
        // carry no type.
        int[] ids = {R.id.link, R.id.likee, R.id.youtube, R.id.wa, R.id.gb, R.id.bu, R.id.pa};
        Class<?>[] pages = {DetailsPageVid.class, AppLikeDownloadDetails.class, MoreDownload.class, WhatsappPage.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(pages[Math.min(i, 3)].getName(), next.getComponent().getClassName());
            assertEquals(i < 3 ? null : new String[] {"wa", "gb", "bu", "pa"}[i - 3], next.getStringExtra("type"));
        }
        // With is_youtube off, a shared text link must resolve to MainActivity, hide the YouTube
        // button and prefill both download pages; finally restores the static flag and sets
        // sharedFile.url back to null so later tests start clean.
        AdsConst.is_youtube = false;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, host + "/v");
        try {
            assertEquals(MainActivity.class.getName(), context().getPackageManager().resolveActivity(send, 0).activityInfo.name);
            main = Robolectric.buildActivity(MainActivity.class, send).setup().get();
            assertEquals(View.GONE, main.findViewById(R.id.youtube).getVisibility());
            for (int id : new int[] {R.id.link, R.id.likee}) {
                main.findViewById(id).performClick();
                // label() accepts any view, so the new page's decor view is searched for its URL
                // field.
                assertEquals(host + "/v", label(next(main).getWindow().getDecorView(), R.id.url));
            }
        } finally {
            AdsConst.is_youtube = true;
            sharedFile.url = null;
        }
    }

    @Test
    public void linkDownloadAndCompletion() throws Exception {
        // one external storage root, as on Android (Robolectric has two)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        DetailsPageVid p = open(R.id.link);
        // Two sources: the first labelled hd, the second with no label, which the sheet lists as
        // sd; both rows show the same 17 B size.
        Dialog loading = download(p, page("two.html", "<video><source src=clip.mp4 label=hd><source src=clip.webm></video>"));
        Dialog sheet = sheet();
        // The loading dialog must already be dismissed once the sheet is shown.
        assertFalse(loading.isShowing());
        RecyclerView rv = sheet.findViewById(R.id.recycler);
        assertEquals(2, rv.getChildCount());
        assertEquals("hd Video Download (17 B)", label(rv.getChildAt(0), R.id.quality));
        assertEquals("sd Video Download (17 B)", label(rv.getChildAt(1), R.id.quality));
        // Tapping row 1 queues the webm source; the saved name keeps the source's extension,
        // giving allvideo.webm.
        tap(sheet, 1);
        assertEquals("Download Started", toast());
        assertFalse(sheet.isShowing());
        assertEquals(host + "/files/clip.webm -> allvideo.webm", request(p, p.downloadID));

        // the completion broadcast of that id reloads the grid, newest first
        folder().mkdirs();
        // Two one-byte files modified at 1,000,000 ms and 2,000,000 ms; fresh ends as 2.mp4, the
        // newer one the grid must list first.
        File fresh = null;
        for (int i = 1; i < 3; i++) {
            fresh = Files.write(new File(folder(), i + ".mp4").toPath(), new byte[1]).toFile();
            fresh.setLastModified(i * 1000000);
        }
        ShadowToast.reset();
        // An id one past the queued one is sent first and must be ignored, so exactly one
        // "Download completed" toast proves only the matching id is handled; idling after each
        // lets the receiver run.
        for (long id : new long[] {p.downloadID + 1, p.downloadID}) {
            p.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Download completed", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = p.findViewById(R.id.recycler_view);
        RecyclerView.Adapter a = grid.getAdapter();
        assertEquals(2, a.getItemCount());
        // Position 0 is bound by hand rather than waiting for layout; labels count from 1, and
        // clicking it must play 2.mp4.
        RecyclerView.ViewHolder h = a.createViewHolder(grid, 0);
        a.bindViewHolder(h, 0);
        assertEquals("Saved Stories: 1", label(h.itemView, R.id.name));
        h.itemView.performClick();
        assertEquals(Uri.fromFile(fresh).toString(), played(p));
    }

    @Test
    public void watchPlaysFirstLink() throws Exception {
        DetailsPageVid p = open(R.id.link);
        // Only tv/ig.html exists, so a sheet appears only if the /p/ link was fetched at its /tv/
        // path; the instagram.com in the query is what marks the link.
        page("tv/ig.html", "<video><source src=/files/clip.webm><source src=/files/clip.mp4></video>");
        // an instagram /p/ link is asked for as /tv/
        download(p, host + "/files/p/ig.html?instagram.com");
        // Watch plays the first source in page order, the webm, not the mp4.
        sheet().findViewById(R.id.watch).performClick();
        assertEquals(host + "/files/clip.webm", played(p));
    }

    @Test
    public void pasteEmptyYoutubeBlogger() throws Exception {
        // Both pages must share this behaviour; the paste button toggles, its first tap filling
        // the field from the clipboard and the second clearing it.
        for (int button : new int[] {R.id.link, R.id.likee}) {
            Activity p = open(button);
            EditText url = p.findViewById(R.id.url);
            ((ClipboardManager) p.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", host));
            p.findViewById(R.id.past).performClick();
            assertEquals(host, url.getText().toString());
            p.findViewById(R.id.past).performClick();
            assertEquals("", url.getText().toString());
            // An empty link gives a toast, while YouTube and Blogger links give a popup instead
            // and no toast at all.
            download(p, "");
            assertEquals("Please enter link", toast());
            download(p, "https://youtu.be/x");
            assertTrue(popup().startsWith("YouTube"));
            download(p, "https://a.blogspot.com/v");
            assertTrue(popup().startsWith("Blogger"));
            assertNull(ShadowToast.getLatestToast());
        }
    }

    @Test
    public void invalidReplies() throws Exception {
        DetailsPageVid p = open(R.id.link);
        String api = AdsConst.API_URL;
        try {
            // API_URL on static files: a type that leaves the folder, then a reply that is not JSON
            AdsConst.API_URL = host + "/files/esc";
            // The type /../../a would place the file outside the downloads folder, so tapping that
            // row must end in the toast and queue nothing, as the request count at the end
            // confirms.
            page("esc/videodownloader/system/api.php", "{\"links\":[{\"url\":\"" + host
                    + "/files/clip.mp4\",\"type\":\"/../../a\",\"size\":\"1\",\"quality\":\"sd\"}]}");
            download(p, host + "/files/x.html");
            tap(sheet(), 0);
            assertEquals("Invalid URL", toast());
            // A reply that is not JSON must end in the same toast, with no sheet.
            AdsConst.API_URL = host + "/files/bad";
            page("bad/videodownloader/system/api.php", "<html>busy</html>");
            download(p, host + "/files/x.html");
            assertEquals("Invalid URL", toast());
        } finally {
            // The API address is a shared static, so it is restored even when an assertion fails.
            AdsConst.API_URL = api;
        }
        // no links; a page the API can't fetch
        download(p, page("none.html", "<p>no video</p>"));
        assertEquals("Invalid URL", toast());
        download(p, host + "/files/missing.html");
        assertEquals("Invalid URL", toast());
        // After every failure the loading dialog is closed and not one request was queued.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, shadowOf((DownloadManager) p.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void likeeDownload() throws Exception {
        AppLikeDownloadDetails p = open(R.id.likee);
        // The Likee page reads video_url from window.data and queues it with no sheet; the request
        // goes to clip.mp4, so the page's clip_4.mp4 is rewritten before queuing.
        Dialog loading = download(p, page("likee.html", "<script>window.data = {\"id\":7,\"video_url\":\""
                + host + "/files/clip_4.mp4\",\"title\":\"t\"};</script>"));
        assertEquals("Download Started", toast());
        assertFalse(loading.isShowing());
        assertEquals(host + "/files/clip.mp4 -> allvideo.mp4", request(p, p.downloadID));
    }

    @Test
    public void likeeFallsBackToLinkApi() throws Exception {
        AppLikeDownloadDetails p = open(R.id.likee);
        // An empty video_url falls back to the link API, which finds the video tag and shows the
        // sheet; the sheet stays open after watch, so its single sd row can still be tapped.
        download(p, page("likee0.html", "<script>window.data = {\"video_url\":\"\"};</script><video src=clip.webm></video>"));
        Dialog sheet = sheet();
        sheet.findViewById(R.id.watch).performClick();
        assertEquals(host + "/files/clip.webm", played(p));
        assertEquals("sd Video Download (17 B)", label(tap(sheet, 0), R.id.quality));
        assertEquals("Download Started", toast());
        assertFalse(sheet.isShowing());
        assertEquals(host + "/files/clip.webm -> allvideo.webm", request(p, p.downloadID));
    }

    @Test
    public void likeeFetchFailures() throws Exception {
        AppLikeDownloadDetails p = open(R.id.likee);
        // a page without window.data goes to the link API sheet
        download(p, page("plain.html", "<video src=clip.webm></video>"));
        // Closing the sheet queues nothing, which the count of one at the end relies on.
        sheet().findViewById(R.id.close).performClick();
        // window.data without id or title still downloads directly.
        download(p, page("likee1.html", "<script>window.data = {\"video_url\":\"" + host + "/files/clip.mp4\"};</script>"));
        assertEquals("Download Started", toast());
        // a page that can't be fetched, then a link without http://: no old page again, no crash
        for (String link : new String[] {host + "/files/gone.html", host.substring(7) + "/files/likee1.html"}) {
            // Each failure must show the toast and close the loading dialog, and the count of one
            // afterwards shows neither link reused likee1.html's earlier result.
            Dialog loading = download(p, link);
            assertEquals("Invalid URL", toast());
            assertFalse(loading.isShowing());
        }
        assertEquals(1, shadowOf((DownloadManager) p.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
