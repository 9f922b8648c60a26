/*
 * Turns a link typed into an EditText into a download through the system DownloadManager. Each of
 * four buttons copies the text into youTubeURL and passes a fixed itag to YouTubeVideoDownloadF.
 * That method checks storage permissions and calls YTDownload, whose extractor callback picks a
 * file extension and calls DownloadManagingF. DownloadManagingF enqueues the request and registers
 * a one-shot receiver for the completion broadcast. onCreate also fills a native ad slot, chosen
 * by AdsConst.isadd among AdMob, Facebook and a StartApp fallback; the fallback's listener
 * inflates the first received ad into the "linear" container.
 */
package velmevik.videodownloader.mediastudio.AppMainPages;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;

import at.huber.youtubeExtractor.YouTubeUriExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import velmevik.videodownloader.mediastudio.AllAdsData.AdsConst;
import velmevik.videodownloader.mediastudio.AllAdsData.AdsDesingAdmob;
import velmevik.videodownloader.mediastudio.AllAdsData.DataUtilss;
import velmevik.videodownloader.mediastudio.AllAdsData.FBTemp;
import velmevik.videodownloader.mediastudio.R;
import velmevik.videodownloader.mediastudio.SharedPref;

import java.util.ArrayList;

public class MoreDownload extends AppCompatActivity {

    TextView textViewusername;
    LinearLayout linearLayoutupgradebox, linearLayoutsignoutbox, linear;
    RelativeLayout rel2;
    EditText editText;
    ProgressBar progressBar;
    /**
     * youTubeURL stays null until a download button is pressed. Both permission strings are always
     * requested together, and a download needs both granted.
     */
    String youTubeURL=null, WritePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE, ReadPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
    private int RC_SIGN_IN = 2;
    Button signOutButton;
    private SharedPref sharedpref;
    NativeAdLayout native_ad_container;
    private ShimmerFrameLayout mShimmerViewContainer22;









    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turned on before setContentView, so vector drawables referenced by the inflated layout
        // can load from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        sharedpref = new SharedPref(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube);

        textViewusername = findViewById(R.id.username);
        linearLayoutupgradebox = findViewById(R.id.upgradebox);
        linearLayoutsignoutbox = findViewById(R.id.signoutbox);
        progressBar = findViewById(R.id.progressBar);

        // Asks once at startup if either permission is missing, using request code 1 like
        // YouTubeVideoDownloadF. The answer is not awaited here; each download checks again.
        if (ActivityCompat.checkSelfPermission(this, WritePermission) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, ReadPermission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{WritePermission, ReadPermission}, 1);
        }

        editText = findViewById(R.id.youtubevideourlenter);

        rel2 = findViewById(R.id.rel2);


        // The shimmer placeholder animates until an ad loader or the fallback branch below stops
        // it.
        mShimmerViewContainer22 = findViewById(R.id.native_ad_container12);
        mShimmerViewContainer22.startShimmerAnimation();
        linear = findViewById(R.id.linear);

        // isadd is compared case-insensitively. The "admob" and "facebook" branches pass the
        // shimmer and rel2 to their loaders, which manage visibility. Any other value hides both
        // here and loads StartApp native ads instead.
        if (AdsConst.isadd.equalsIgnoreCase("admob")) {
            FrameLayout frameLayout = findViewById(R.id.ad_native);
            AdsDesingAdmob.Admobnative1(this, frameLayout, DataUtilss.ad_native2,
                    mShimmerViewContainer22, rel2);
        } else if (AdsConst.isadd.equalsIgnoreCase("facebook")) {
            native_ad_container = findViewById(R.id.native_ad_container33);
            FBTemp.loadNativeAd(this,native_ad_container , DataUtilss.fb_native3,
                    mShimmerViewContainer22, rel2, linear);
        } else{
            rel2.setVisibility(View.GONE);
            mShimmerViewContainer22.setVisibility(View.GONE);
            mShimmerViewContainer22.stopShimmerAnimation();
            // Asks for up to five ads with bitmaps fetched automatically, but onReceiveAd shows
            // only the first.
            startAppNativeAd.loadAd(new NativeAdPreferences()
                    .setAdsNumber(5)
                    .setAutoBitmapDownload(true)
                    .setPrimaryImageSize(2), nativeAdListener);
        }
    }


    /**
     * Field initializers run when the activity is constructed, before onCreate, so this object
     * exists when the fallback branch calls loadAd. onReceiveAd reads its ads again.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(@NonNull Ad arg0) {

            // Get the native ad.
            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
            // An empty ad list leaves nativead null, and the method returns without adding a view.
            NativeAdDetails nativead = null;
            if (ads.size() > 0)
                nativead = ads.get(0);
            if (null == nativead)
                return;
            LinearLayout nativeAdContainer = findViewById(R.id.linear);

            // Inflated with attachToRoot false so the container's layout params apply, then added
            // explicitly on the next step.
            LinearLayout adView = (LinearLayout) LayoutInflater.from(MoreDownload.this)
                    .inflate(R.layout.adnative_startapp_small, nativeAdContainer, false);


            nativeAdContainer.addView(adView);

            TextView nativeAdTitle = adView.findViewById(R.id.texttitle);
            nativeAdTitle.setText("Title: " + nativead.getTitle());

            RatingBar ratingBar = adView.findViewById(R.id.ratingBar);
            TextView ratingtext = adView.findViewById(R.id.textrating);
            ratingtext.setText("" + nativead.getRating());
            // The star count is the first character of the rating text. For example, a rating of
            // 4.5 becomes "4.5", then '4', so 4 stars.
            ratingBar.setRating(Integer.parseInt(String.valueOf(ratingtext.getText().toString().charAt(0))));


            ImageView mainimageref = adView.findViewById(R.id.imageView);

            ImageView img = adView.findViewById(R.id.big_image);
            mainimageref.setImageBitmap(nativead.getImageBitmap());
            img.setImageBitmap(nativead.getSecondaryImageBitmap());

            // The whole container, not only adView, is registered as the clickable ad area.
            nativead.registerViewForInteraction(nativeAdContainer);
        }

        @Override
        public void onFailedToReceiveAd(Ad arg0) {
            // On failure, a plain error TextView is appended to the same container.
            LinearLayout nativeAdContainer = findViewById(R.id.linear);
            TextView tv = new TextView(MoreDownload.this);
            tv.setText("Error while loading Native Ad");
            nativeAdContainer.addView(tv);
        }

    };


    public void openFolder() {
        // Opens the system list of downloads, not the app's own save folder.
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        startActivity(intent);
    }

    /**
     * Downloads only when both permissions are granted. Otherwise it requests them and returns, so
     * the button must be pressed again after granting.
     */
    public void YouTubeVideoDownloadF(final int itag) {
        if (ActivityCompat.checkSelfPermission(this, WritePermission) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, ReadPermission) == PackageManager.PERMISSION_GRANTED) {
            YTDownload(itag);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{WritePermission, ReadPermission}, 1);
        }
    }

    /**
     * Reads youTubeURL at call time; the button handler has just set it. execute starts the
     * extraction, and results arrive later in onUrisAvailable, which captures itag to choose the
     * stream.
     */
    public void YTDownload(final int itag) {
        String youtubeLink = this.youTubeURL;

        @SuppressLint("StaticFieldLeak") YouTubeUriExtractor getYoutubeDownloadUrl = new YouTubeUriExtractor(this) {
            @Override
            public void onUrisAvailable(String videoId, String videoTitle, SparseArray<YtFile> ytFiles) {
                // A page without the chosen itag is an error too.
                if (ytFiles != null && ytFiles.get(itag) != null) {
                    String downloadLink = ytFiles.get(itag).getUrl();
                    // Logs the resolved stream URL at error level.
                    Log.e("Download URL: ", downloadLink);
                    // 18 and 22 (video) are saved with ".mp4", 140 and 251 (audio) with ".mp3".
                    // Any other itag resolves but enqueues nothing.
                    if (itag == 18 || itag == 22) {
                        DownloadManagingF(downloadLink, videoTitle, ".mp4");
                    } else if (itag == 140 || itag == 251) {
                        DownloadManagingF(downloadLink, videoTitle, ".mp3");
                    }
                } else {
                    Toast.makeText(MoreDownload.this, "Error With URL", Toast.LENGTH_LONG).show();
                }
            }
        };

        getYoutubeDownloadUrl.execute(youtubeLink);
    }

    /**
     * A null URL does nothing. Files go to Pictures/all social mediastudio
     * Downloads/<title><extension>, the folder that MySaveVideos lists. The video title is used
     * unchanged as the file name. For example, title "Clip" with itag 22 gives "Clip.mp4".
     */
    public void DownloadManagingF(String durl, String title, String fileFormat) {
        if (durl != null) {
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(durl));
            request.setTitle(title);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "all social mediastudio Downloads/" + title + fileFormat);

            // The toast and enqueue happen only when the service is available. The receiver below
            // is registered either way.
            if (downloadManager != null) {
                Toast.makeText(getApplicationContext(), "Downloading...", Toast.LENGTH_SHORT).show();
                downloadManager.enqueue(request);
            }

            // Reacts to the first download-complete broadcast it receives. It then unregisters
            // itself and finishes this activity.
            BroadcastReceiver receiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    Toast.makeText(getApplicationContext(), "Download Completed", Toast.LENGTH_SHORT).show();
                    Uri selectedUri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/all social mediastudio Downloads"));
                    Intent intentopen = new Intent(Intent.ACTION_VIEW);
                    // Tries to open the save folder with the "resource/folder" type.
                    // resolveActivityInfo returns null when no installed app handles it; in that
                    // case a toast is shown and restartApp runs.
                    intentopen.setDataAndType(selectedUri, "resource/folder");
                    if (intentopen.resolveActivityInfo(getPackageManager(), 0) != null) {

                        startActivity(intentopen);
                    } else {
                        Toast.makeText(getApplicationContext(), "Saved on: Download/YouTube-Downloader", Toast.LENGTH_LONG).show();
                        restartApp();
                    }

                    // Unregistering makes the receiver one-shot. If restartApp ran, a fresh
                    // MoreDownload has already been started before this instance finishes.
                    unregisterReceiver(this);
                    MoreDownload.this.finish();
                }
            };
            // Registered on this activity and kept until the completion handler unregisters it.
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }

    }

    public void viewdownloadsbtn(View btn) {
        openFolder();
    }

    public void ytvdownload(View v) {
        this.youTubeURL = editText.getText().toString();
        if (this.youTubeURL.contains("http")) {
            YouTubeVideoDownloadF(18);
        } else {
            Toast.makeText(this, "Enter URL First", Toast.LENGTH_LONG).show();
        }

    }

    public void ytvdownloadhd(View v) {
        this.youTubeURL = editText.getText().toString();
        if (this.youTubeURL.contains("http")) {
            YouTubeVideoDownloadF(22);
        } else {
            Toast.makeText(this, "Enter URL First", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Passes itag 140, which YTDownload saves with ".mp3".
     */
    public void ytvdownloadhdp(View v) {
        this.youTubeURL = editText.getText().toString();
        if (this.youTubeURL.contains("http")) {
            YouTubeVideoDownloadF(140);
        } else {
            Toast.makeText(this, "Enter URL First", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Passes itag 251, which YTDownload also saves with ".mp3".
     */
    public void ytvdownloadaudio(View v) {
        this.youTubeURL = editText.getText().toString();
        if (this.youTubeURL.contains("http")) {
            YouTubeVideoDownloadF(251);
        } else {
            Toast.makeText(this, "Enter URL First", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Starts MoreDownload with FLAG_ACTIVITY_CLEAR_TOP. The completion receiver then finishes the
     * current instance.
     */
    public void restartApp() {
        Intent obj = new Intent(getApplicationContext(), MoreDownload.class);
        obj.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(obj);
    }

}
