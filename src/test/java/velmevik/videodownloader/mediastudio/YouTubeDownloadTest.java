/*
 * Checks the YouTube page: the storage permission request, the four stream buttons, the
 * view-downloads button, and what happens when a download completes. Watch pages are written into
 * the test server's files with ytInitialPlayerResponse; each button picks one itag, queues it with
 * the video title as request title and file name, and picks the saved extension by button. The
 * completion broadcast either opens the downloads folder in an app that handles resource/folder
 * or, when there is none, shows a toast and restarts the page.
 */
package velmevik.videodownloader.mediastudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import velmevik.videodownloader.mediastudio.AppMainPages.MoreDownload;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(AppRun.Runner.class)
public class YouTubeDownloadTest extends AppRun {
    /**
     * Both storage permissions the page must request when it opens; granting them lets the buttons
     * fetch.
     */
    static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** launcher → splash → HomePage → MainActivity */
    static Activity page() throws Exception {
        Activity main = hub();
        main.findViewById(R.id.youtube).performClick();
        return next(main);
    }

    /**
     * Writes UTF-8 text into files/ and returns host + /files/ + name; unlike
     * LinkDownloadTest.page it makes no subfolders, so the name must be plain.
     */
    static String serve(String name, String text) throws Exception {
        Files.write(new File(new File(data, "files"), name).toPath(), text.getBytes("UTF-8"));
        return host + "/files/" + name;
    }

    /** Pastes the link and taps the i-th button under the field (18, 22, 140, 251, view downloads). */
    static void tap(Activity page, String link, int i) {
        EditText field = page.findViewById(R.id.youtubevideourlenter);
        field.setText(link);
        // Buttons are found by position after the field in the same parent, with i = 0 for itag 18
        // through 4 for view downloads, so a change of layout order changes which button i
        // reaches.
        ViewGroup box = (ViewGroup) field.getParent();
        box.getChildAt(box.indexOfChild(field) + 1 + i).performClick();
    }

    static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    static String fmt(String itag, String ext) throws Exception {
        // A format entry whose url serves a one-byte file named s<itag>.<ext>.
        return "{\"itag\":" + itag + ",\"url\":\"" + serve("s" + itag + "." + ext, "x") + "\"}";
    }

    @Test
    public void downloadsEachStreamOfAWatchPage() throws Exception {
        // The player response must still be found despite an earlier var meta = {} and a } inside
        // shortDescription; itag 137 has only a signatureCipher and no url.
        String watch = serve("watch.html", "<html><script>var meta = {};var ytInitialPlayerResponse = "
                + "{\"videoDetails\":{\"videoId\":\"v1\",\"title\":\"My Clip\",\"shortDescription\":\"a } b\"},"
                + "\"streamingData\":{\"formats\":[" + fmt("18", "mp4") + "," + fmt("22", "mp4") + "],\"adaptiveFormats\":["
                + fmt("140", "m4a") + "," + fmt("251", "webm") + ",{\"itag\":137,\"signatureCipher\":\"s=1\"}]}};</script></html>");

        Activity page = page();
        assertTrue(page instanceof MoreDownload);
        ShadowActivity shadow = shadowOf(page);
        // The permissions are asked for as soon as the page opens, before any tap.
        assertEquals(Arrays.asList(PERMS), Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions));
        shadowOf(page.getApplication()).grantPermissions(PERMS);

        // Each row is itag, served extension, saved extension; the audio streams 140 and 251 are
        // saved as .mp3 whatever they are served as.
        String[][] want = {{"18", "mp4", "mp4"}, {"22", "mp4", "mp4"}, {"140", "m4a", "mp3"}, {"251", "webm", "mp3"}};
        for (int i = 0; i < 4; i++) {
            final int n = i + 1;
            tap(page, watch, i);
            // Each tap must add exactly one request, so request i belongs to tap i.
            waitUntil(() -> downloads().getRequestCount() == n);
            ShadowDownloadManager.ShadowRequest r = shadowOf(downloads().getRequest(i));
            assertEquals("My Clip", r.getTitle());
            assertEquals(host + "/files/s" + want[i][0] + "." + want[i][1], r.getUri().toString());
            assertTrue(r.getDestination().getPath().endsWith("/Pictures/all social mediastudio Downloads/My Clip." + want[i][2]));
        }

        tap(page, watch, 4);
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadow.getNextStartedActivity().getAction());

        // completion with an app that opens folders
        android.net.Uri dir = android.net.Uri.fromFile(LinkDownloadTest.folder());
        // Registers an app for ACTION_VIEW of the folder with type resource/folder, so the
        // completion handling finds one, opens the folder there and finishes the page.
        Intent folder = new Intent(Intent.ACTION_VIEW);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "files.app";
        app.activityInfo.name = "files.app.Browse";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(
                folder.setDataAndType(dir, "resource/folder"), app);
        // The broadcast carries no download id, yet completion is still handled.
        context().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadow.getNextStartedActivity();
        assertEquals("resource/folder", opened.getType());
        assertEquals(dir, opened.getData());
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusedPermissionNoLinkAndUnresolvableLink() throws Exception {
        Activity page = page();
        ShadowActivity shadow = shadowOf(page);
        // The request made on opening; permissions stay refused until the later grant.
        Object asked = shadow.getLastRequestedPermission();
        String one = serve("one.html", "<script>var ytInitialPlayerResponse = {\"videoDetails\":{\"title\":\"T\"},"
                + "\"streamingData\":{\"adaptiveFormats\":[{\"itag\":251,\"url\":\"" + host + "/files/clip.webm\"}]}};</script>");
        // A stream tap while refused asks again, a new request object, instead of fetching.
        tap(page, one, 3);
        assertNotSame(asked, shadow.getLastRequestedPermission());

        shadowOf(page.getApplication()).grantPermissions(PERMS);
        // This bare youtu.be link is refused at once with a toast, before anything is fetched.
        tap(page, "youtu.be/v1", 1);
        assertEquals("Enter URL First", ShadowToast.getTextOfLatestToast());
        // A page with no player response, one lacking itag 22 and a missing page all end in the
        // same toast; resetting between them makes each wait see a new toast.
        tap(page, serve("empty.html", "<html><script>var ytInitialData = {};</script></html>"), 1);
        waitUntil(() -> "Error With URL".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        tap(page, one, 1); // no itag 22 on that page
        waitUntil(() -> "Error With URL".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        tap(page, host + "/files/missing.html", 1);
        waitUntil(() -> "Error With URL".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, downloads().getRequestCount()); // the refused tap fetched nothing

        // completion with no app for folders: toast, and the page starts again
        tap(page, one, 3);
        waitUntil(() -> downloads().getRequestCount() == 1);
        context().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        // With no app for folders the toast reports where files are saved, and the page starts
        // itself again with FLAG_ACTIVITY_CLEAR_TOP while finishing.
        assertEquals("Saved on: Download/YouTube-Downloader", ShadowToast.getTextOfLatestToast());
        Intent again = shadow.getNextStartedActivity();
        assertEquals(MoreDownload.class.getName(), again.getComponent().getClassName());
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());
    }
}
