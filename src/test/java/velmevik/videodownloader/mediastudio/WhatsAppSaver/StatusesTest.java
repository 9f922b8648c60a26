/*
 * Checks the WhatsApp status page for each status type: which folder it reads, how it splits
 * pictures from videos, and the order of each. fill() makes empty files a minute apart under
 * external storage; tabs() reads names from the picture ViewPager's adapter and from the video
 * RecyclerView's rows, and tab() finds each of those among the status pager's children. Pages are
 * opened from the hub buttons, or built directly with an unknown type.
 */
package velmevik.videodownloader.mediastudio.WhatsAppSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import velmevik.videodownloader.mediastudio.AppMainPages.VideoPlay;
import velmevik.videodownloader.mediastudio.AppRun;
import velmevik.videodownloader.mediastudio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppRun.Runner.class)
public class StatusesTest extends AppRun {

    /** Makes the files in the folder under external storage, each newer than the one before. */
    static File fill(String folder, String... names) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        // Start time in ms; each file gets 60,000 ms more than the one before, so later names are
        // always newer.
        long t = 1_600_000_000_000L;
        for (String name : names) {
            File f = new File(dir, name);
            f.createNewFile();
            f.setLastModified(t += 60_000);
        }
        return dir;
    }

    /** The names the page shows: its pictures, then its videos. */
    static List<String> tabs(Activity page) {
        // Idled first so the video grid has laid out; only its attached child rows are read, so a
        // list longer than the screen would be cut short.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        // Pictures are read from the adapter's fileList in its order, not from views, so pages not
        // yet created still count.
        for (File f : ((SliderAdapter) tab(page, ViewPager.class).getAdapter()).fileList) {
            shown.add(f.getName());
        }
        RecyclerView grid = tab(page, RecyclerView.class);
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return shown;
    }

    /** The page of the status pager that is a view of that type. */
    static <T> T tab(Activity page, Class<T> type) {
        // The pager's children are searched by type, so the result does not depend on their order.
        ViewGroup tabs = page.findViewById(R.id.viewPager);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (type.isInstance(tabs.getChildAt(i))) {
                return type.cast(tabs.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type);
    }

    static Activity open(Activity main, int button) throws Exception {
        main.findViewById(button).performClick();
        return next(main);
    }

    @Test
    public void statusTabsShowPicturesAndVideosNewestFirst() throws Exception {
        // Created in this order, so c.jpeg and v2.mp4 are newest; note.txt and .nomedia must
        // appear in neither tab, and b.PNG shows extensions match in any case.
        File dir = fill("WhatsApp/Media/.Statuses", "a.jpg", "v1.mp4", "b.PNG", "note.txt", "c.jpeg", "v2.mp4", ".nomedia");
        Activity main = hub();
        Activity page = open(main, R.id.wa);
        // Pictures first and then videos, each newest first.
        assertEquals("[c.jpeg, b.PNG, a.jpg, v2.mp4, v1.mp4]", tabs(page).toString());
        assertTrue(tab(page, ViewPager.class).getChildAt(0).findViewById(R.id.picDetImg) instanceof PhotoView);

        tab(page, RecyclerView.class).getChildAt(0).performClick();
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("file://" + new File(dir, "v2.mp4").getAbsolutePath(), play.getStringExtra("playurl"));
    }

    @Test
    public void typePicksTheFolderAndAnEmptyFolderShowsNothing() throws Exception {
        // The gb folder exists but is empty, so both wa (no folder yet) and gb show nothing, while
        // bu and pa read only their own folders.
        fill("GWAActivity/Media/.Statuses");
        fill("WhatsApp Business/Media/.Statuses", "bu.jpg", "bu.mp4");
        fill("parallel_intl/0/WhatsApp/Media/.Statuses", "pa.png");
        Activity main = hub();
        assertEquals("[]", tabs(open(main, R.id.wa)).toString());
        assertEquals("[]", tabs(open(main, R.id.gb)).toString());
        assertEquals("[bu.jpg, bu.mp4]", tabs(open(main, R.id.bu)).toString());
        assertEquals("[pa.png]", tabs(open(main, R.id.pa)).toString());

        // An unknown type reads the WhatsApp folder, which now holds wa.mp4.
        fill("WhatsApp/Media/.Statuses", "wa.mp4");
        Intent other = new Intent(main, WhatsappPage.class).putExtra("type", "x");
        assertEquals("[wa.mp4]", tabs(Robolectric.buildActivity(WhatsappPage.class, other).setup().get()).toString());
    }
}
