/*
 * Gates the app behind a one-time policy acceptance. On creation it reads the "accept" flag from
 * the private "pref" preferences: if it is "1", it forwards straight to SplashScreenAct and
 * finishes; otherwise it shows a dialog with the policy text that back presses and outside touches
 * cannot close. Accepting with the checkbox ticked stores "accept" = "1" before forwarding, so
 * later launches skip the dialog. A link in the dialog opens Policy_App with the full policy page.
 * onResume turns off the StartApp splash every time the screen comes back.
 */
package velmevik.videodownloader.mediastudio.AppMainPages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;

import velmevik.videodownloader.mediastudio.R;

public class FirstPolicy extends Activity {
    /**
     * Writes one string into the same "pref" file that getpreferences reads. commit() stores
     * synchronously, so the flag is already saved when the accept handler starts SplashScreenAct
     * and finishes.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume on every resume, not only the first one.
        StartAppAd.disableSplash();
        super.onResume();
    }

    /**
     * Returns "0" when the key was never written, so a first launch gets the dialog. Only the
     * value saved on accept skips it.
     */
    private String getpreferences(String key) {
        SharedPreferences sp;
        sp = getSharedPreferences("pref", MODE_PRIVATE);
        return sp.getString(key, "0");
    }


    /**
     * Builds and shows the consent dialog, then looks up its views in the inflated pop_policy
     * layout. The cancel button is the only way to close it without accepting, and that leaves the
     * user on the bare instruction layout with nothing stored.
     */
    public void online_viewprivacypolicy() {
        final Dialog dialog = new Dialog(FirstPolicy.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.pop_policy);
        dialog.show();
        TextView textView = dialog.findViewById(R.id.termsOfServiceTextView);
        TextView startPrivacyText = dialog.findViewById(R.id.txt_start_privacy);
        RelativeLayout cancelButton = dialog.findViewById(R.id.cancelButton);
        RelativeLayout acceptButton = dialog.findViewById(R.id.acceptButton);
        CheckBox checkbox = dialog.findViewById(R.id.checkbox);
        // Acceptance needs the ticked checkbox. The flag is saved before startActivity, so the
        // next launch sees it, and finish removes this screen from the back stack.
        acceptButton.setOnClickListener(v -> {
            if (checkbox.isChecked()) {
                SavePreferences("accept", "1");
                dialog.dismiss();
                Intent obj = new Intent(FirstPolicy.this, SplashScreenAct.class);
                startActivity(obj);
                FirstPolicy.this.finish();
            } else {
                Toast.makeText(getApplicationContext(), "Please Check the Checkbox and agree policy then continue", Toast.LENGTH_SHORT)
                        .show();
            }
        });

        cancelButton.setOnClickListener(v -> dialog.dismiss());



        // The policy body is inline HTML, an ordered list of eight items rendered by
        // Html.fromHtml.
        textView.setText(Html.fromHtml("<ol>\n" +
                "\t<li> We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:</li> \n" +
                "\t<li> Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)\"</li>\n" +
                "\t<li> Your prior permission.</li>\n" +
                "\t<li> By the applicable law within or outside your country of residence, legal process, litigation requests.</li>\n" +
                "\t<li> By requests from public and governmental authorities.</li>\n" +
                "\t<li> Ad Networks and Cross Promotion Ads\\n\\nWe welcome the third parties ad networks for accepting advertisements (banners, interstitials and video ads etc\\u2026). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\\n\\nWe promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or app while you are using a different games or apps of ours.\\n\\nWe display ads to cross promote apps and games of third parties.\\n\\nWe do not gather or share any of your personal identification information to display ads.</li>\n" +
                "\t<li> Privacy Policy Changes.</li>\n" +
                "\t<li> Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.</li>\n" +
                "</ol>"));







        // ORs the underline flag into the existing paint flags, so flags already set on the text
        // stay on.
        startPrivacyText.setPaintFlags(startPrivacyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        startPrivacyText.setOnClickListener(v -> {
            Intent privacyIntent2 = new Intent(getApplicationContext(), Policy_App.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings back a Policy_App already on the stack instead of
            // adding another. This screen and its dialog stay underneath, so the user returns to
            // the choice.
            privacyIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(privacyIntent2);
        });





    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // The layout is set before the check, so it is what sits behind the dialog or shows
            // briefly while forwarding.
            setContentView(R.layout.instruction);
            String isReadPolicy = getpreferences("accept");
            // equalsIgnoreCase on the stored string: "1" forwards, and the default "0" shows the
            // dialog.
            if (isReadPolicy.equalsIgnoreCase("1")) {
                Intent obj = new Intent(FirstPolicy.this, SplashScreenAct.class);
                startActivity(obj);
                FirstPolicy.this.finish();
            }else {
                online_viewprivacypolicy();
            }
        }
    }
