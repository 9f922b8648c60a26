/*
 * Sets up the hub screen: it copies a plain-text share into sharedFile.url, then wires each source
 * button to start its page. The four status buttons all open WhatsappPage and differ only in the
 * "type" extra: "wa", "gb", "bu" or "pa". Each Intent is built once here and reused on every tap.
 */
package velmevik.videodownloader.mediastudio.AppMainPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import velmevik.videodownloader.mediastudio.AllAdsData.AdsConst;
import velmevik.videodownloader.mediastudio.R;
import velmevik.videodownloader.mediastudio.WhatsAppSaver.WhatsappPage;

/**
 * The downloader hub: one button for each source page. A link shared into the app is kept in
 * sharedFile.url, which the link pages pre-fill from.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent intent = getIntent();
        // Only a SEND of type "text/plain" is taken; any other launch leaves sharedFile.url as it
        // was, so a link shared earlier stays.
        if (Intent.ACTION_SEND.equals(intent.getAction()) && "text/plain".equals(intent.getType())) {
            sharedFile.url = intent.getStringExtra(Intent.EXTRA_TEXT);
        }

        open(R.id.link, new Intent(this, DetailsPageVid.class));
        open(R.id.likee, new Intent(this, AppLikeDownloadDetails.class));
        open(R.id.youtube, new Intent(this, MoreDownload.class));
        // The YouTube page is offered only while the server config allows it.
        findViewById(R.id.youtube).setVisibility(AdsConst.is_youtube ? View.VISIBLE : View.GONE);
        open(R.id.wa, new Intent(this, WhatsappPage.class).putExtra("type", "wa"));
        open(R.id.gb, new Intent(this, WhatsappPage.class).putExtra("type", "gb"));
        open(R.id.bu, new Intent(this, WhatsappPage.class).putExtra("type", "bu"));
        open(R.id.pa, new Intent(this, WhatsappPage.class).putExtra("type", "pa"));
    }

    /**
     * The Intent is captured by the listener, so every tap on that button starts the same Intent
     * object.
     */
    private void open(int id, final Intent page) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(page);
            }
        });
    }
}
