package velmevik.videodownloader.mediastudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import backend.StubServer;
import velmevik.videodownloader.mediastudio.AllAdsData.AdsConst;
import velmevik.videodownloader.mediastudio.AllAdsData.DataUtilss;

@RunWith(AppRun.Runner.class)
public class ServersTest extends AppRun {

    @Test
    public void startupConfig() throws Exception {
        launch();
        waitUntil(() -> !DataUtilss.models.isEmpty() && AdsConst.isadd.equals("startapp"));
        assertEquals("200000000", DataUtilss.startappid);
    }
}
