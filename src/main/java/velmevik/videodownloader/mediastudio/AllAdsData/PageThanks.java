/*
 * Shows a thank-you screen, then ends the whole app. Three seconds after creation it finishes
 * every activity in the task and exits the process.
 */
package velmevik.videodownloader.mediastudio.AllAdsData;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import velmevik.videodownloader.mediastudio.R;

public class PageThanks extends Activity {

    ImageView iv_no;
    ImageView iv_yes;
    ImageView iv_rate;
    ImageView iv_banner;
    /**
     * Delay in milliseconds before shutdown: 3000 ms, or three seconds.
     */
    private static int OUT_TIME = 3000;
    CustomDialog pd;

    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ad_activity_thank_you);

        // Close the whole app after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // finishAffinity closes every activity in the task below this one, and System.exit
                // then ends the process.
                finishAffinity();
                finish();
               System.exit(1);

            }
        }, OUT_TIME);

    }

}
