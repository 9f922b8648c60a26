/*
 * Checks what the app takes from its backend at start: the parsed ad and app settings in
 * DataUtilss, the install count posted to StubServer, and the config parser's rules. configRules
 * rewrites allvideodownloader.json in the data folder, reruns AppData.onCreate, waits for the
 * parse, and restores the file in finally so other tests see the original.
 */
package velmevik.videodownloader.mediastudio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.StubServer;
import velmevik.videodownloader.mediastudio.AllAdsData.AdsConst;
import velmevik.videodownloader.mediastudio.AllAdsData.AppData;
import velmevik.videodownloader.mediastudio.AllAdsData.DataItems;
import velmevik.videodownloader.mediastudio.AllAdsData.DataUtilss;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(AppRun.Runner.class)
public class ServersTest extends AppRun {
    /**
     * The app's own package; config entries are matched and installs are counted by it.
     */
    private static final String PKG = "velmevik.videodownloader.mediastudio";

    @Test
    public void startupConfigFromBackend() throws Exception {
        launch();
        config();
        // Each field must match the backend's config after launch() and config() have run.
        assertEquals("200000000", DataUtilss.startappid);
        assertEquals("ca-app-pub-3940256099942544/6300978111", DataUtilss.ad_banner);
        assertEquals(5, DataUtilss.stringfb.length);
        DataItems app = DataUtilss.models.get(0);
        assertEquals("Sample Notes", app.getAppName());
        assertEquals("com.example.notes", app.getAppPackageName());
        assertEquals("http://127.0.0.1:8080/files/policy.html", DataUtilss.app_policy);
    }

    @Test
    public void installCountPostedOnFirstLaunchOnly() throws Exception {
        // The count is read first so the test holds whatever earlier tests posted; the first
        // HomePage must add exactly one.
        int before = StubServer.count(data, PKG);
        home();
        waitUntil(() -> StubServer.count(data, PKG) == before + 1);
        // A second HomePage, followed by half a second of looper time and of wall time, gives any
        // further post the chance to arrive; the count must not change.
        Robolectric.buildActivity(HomePage.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, StubServer.count(data, PKG));
    }

    /** Another package's entry is passed over; a missing key ends the parse with what it set so far. */
    @Test
    public void configRules() throws Exception {
        config();
        File config = new File(data, "allvideodownloader.json");
        String given = new String(Files.readAllBytes(config.toPath()));
        String isadd = AdsConst.isadd;
        StringBuilder keys = new StringBuilder();
        // Every key the entries carry, each valued with its own name, so the asserts can tell
        // which entry a value came from.
        for (String key : "ad_banner1 ad_banner2 ad_banner3 ad_native1 ad_native2 ad_native3 fbnativebanner1 fbnativebanner2 fbbanner1 fbinter1 fbinter2 fbinter3 fbinter4 fbinter5 ad_inter1 ad_inter2 ad_inter3".split(" ")) {
            keys.append(",\"").append(key).append("\":\"").append(key).append("\"");
        }
        // The first entry belongs to another package and has every key; the second is ours but
        // lacks fbnative1..3, app_id, startappid, is_youtube and isshow.
        Files.write(config.toPath(), ("{\"array\":[{\"PackageName\":\"com.other\",\"isadd\":\"admob\"" + keys
                + ",\"fbnative1\":\"x\",\"fbnative2\":\"x\",\"fbnative3\":\"x\",\"app_id\":\"x\",\"startappid\":\"x\",\"is_youtube\":false,\"isshow\":false},"
                + "{\"PackageName\":\"" + PKG + "\",\"isadd\":\"facebook\"" + keys + "}]}").getBytes());
        try {
            // Set to null so waitUntil can tell when the rerun parse has filled it.
            DataUtilss.stringadmob = null;
            ((AppData) context()).onCreate();
            waitUntil(() -> DataUtilss.stringadmob != null);
            // The ad_inter and ad_banner values come from our entry, while AdsConst.isadd keeps
            // its earlier value instead of facebook, because the parse stops at the missing key
            // before setting it.
            assertArrayEquals(new String[]{"ad_inter1", "ad_inter2", "ad_inter3"}, DataUtilss.stringadmob);
            assertEquals("ad_banner1", DataUtilss.ad_banner);
            assertEquals(isadd, AdsConst.isadd);
        } finally {
            Files.write(config.toPath(), given.getBytes());
        }
    }
}
