/*
 * Shows the instruction layout, then after SPLASH_TIME starts HomePage and finishes itself, so
 * Back on the home page does not come back here.
 */
package velmevik.videodownloader.mediastudio.AppMainPages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import velmevik.videodownloader.mediastudio.HomePage;
import velmevik.videodownloader.mediastudio.R;

/**
 * Shows the app's name for a moment, then opens the home page and finishes.
 */
public class SplashScreenAct extends Activity {

    /**
     * Delay in milliseconds; the tests idle the main looper for exactly 1500 ms before expecting
     * HomePage.
     */
    private static int SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instruction);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenAct.this, HomePage.class));
                finish();
            }
        }, SPLASH_TIME);
    }
}
