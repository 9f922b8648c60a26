/*
 * Non-cancelable, transparent-styled dialog built in code: a vertical layout with white "Showing
 * Ads" text above an indeterminate progress bar drawn as a SpinKit wave, centred horizontally.
 */
package velmevik.videodownloader.mediastudio.AllAdsData;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.style.Wave;

import velmevik.videodownloader.mediastudio.R;

public class CustomDialog extends Dialog {


    private ImageView iv;
    private TextView textView;

    @Override
    public void show() {

        super.show();

    }

    public CustomDialog(Activity activity) {
        super(activity, R.style.TransparentProgressDialog);

        WindowManager.LayoutParams wlmp = getWindow().getAttributes();

        // Only horizontal gravity is set, so the vertical position is left to the window's
        // defaults.
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlmp);
        setTitle(null);
        // Because cancel is disabled, back presses and outside touches do not close it, so whoever
        // shows it has to call dismiss.
        setCancelable(false);
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        textView = new TextView(activity);
        textView.setText("Showing Ads");
        textView.setTextColor(Color.WHITE);
        layout.addView(textView, lp);
        ProgressBar progressBar = new ProgressBar(activity);
        Wave wave = new Wave();
        progressBar.setIndeterminateDrawable(wave);
        layout.addView(progressBar);
        // addContentView places the layout in the dialog with match-parent width and wrap-content
        // height.
        addContentView(layout, lp);

    }

}
