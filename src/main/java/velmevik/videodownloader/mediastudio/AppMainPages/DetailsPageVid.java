/*
 * Activity that takes a pasted or shared video link, asks a remote API for its downloadable
 * variants, lets the user download one through DownloadManager or play the first one, and shows a
 * two-column grid of files already saved in the Pictures download folder. onCreate shows an
 * interstitial and a native ad chosen by AdsConst.isadd, then wires the paste, back and download
 * buttons. The download button sends the link to the API with Volley; a good response fills
 * dataModelArrayList and playurl, and setupRecycler then shows a bottom sheet listing the
 * variants. Tapping a row registers onDownloadComplete and enqueues the file; when DownloadManager
 * reports that id as finished, the grid is rebuilt from getData, which also reruns on restart and
 * on result code 1.
 */
package velmevik.videodownloader.mediastudio.AppMainPages;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import velmevik.videodownloader.mediastudio.AllAdapter.ImageAdapter;
import velmevik.videodownloader.mediastudio.AllAdapter.MYAllVideoAdapter;
import velmevik.videodownloader.mediastudio.AllAdsData.AdsConst;
import velmevik.videodownloader.mediastudio.AllAdsData.AdsDesingAdmob;
import velmevik.videodownloader.mediastudio.AllAdsData.DataUtilss;
import velmevik.videodownloader.mediastudio.AllAdsData.FBAdsLoader;
import velmevik.videodownloader.mediastudio.AllAdsData.FBTemp;
import velmevik.videodownloader.mediastudio.AllAdsData.LoaderAdmobAds;
import velmevik.videodownloader.mediastudio.R;
import velmevik.videodownloader.mediastudio.RecyclerTouchListener;
import velmevik.videodownloader.mediastudio.SavedImageModel;
import velmevik.videodownloader.mediastudio.VideoModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsPageVid extends AppCompatActivity {
EditText inputURl;
/**
 * Latest listing of the download folder, replaced on every getData call; it is null when the
 * folder can't be listed.
 */
private File[] files;

/**
 * Url of the first link in the latest successful API response; the watch button passes it to
 * VideoPlay. Being static, it keeps its value between instances of this page until the next
 * successful response replaces it.
 */
public static String playurl;
RelativeLayout rel2;

/**
 * Link text as sent to the API, after the Instagram rewrite in the download handler.
 */
String downloadurls;
/**
 * Holds whichever dialog the download button opened last: the youtube or blogger notice, or the
 * loading dialog. The close buttons and Volley callbacks dismiss this field, so each new tap
 * retargets them.
 */
AlertDialog alertDialog;
/**
 * Variants from the latest response. Row taps index into it by adapter position, so it must be the
 * same list the sheet's adapter was built from in setupRecycler.
 */
ArrayList<VideoModel> dataModelArrayList;
public ImageAdapter recyclerViewAdapter;
public RecyclerView recyclerView;
BottomSheetDialog bottomSheetDialog;
private LoaderAdmobAds admobAdsLoader;
private FBAdsLoader fbAdsLoader;
private MYAllVideoAdapter rvAdapter;
private ShimmerFrameLayout mShimmerViewContainer22;
NativeAdLayout native_ad_container;
 LinearLayout linear;
BottomSheetDialog bottomSheetDialog1;
        /**
         * Completion broadcasts arrive for every DownloadManager download, so the id check keeps
         * this receiver to the last download enqueued here.
         */
        public BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        //Fetching the download id received with the broadcast
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        //Checking if the received broadcast is for our enqueued download by matching download id
        if (downloadID == id) {
            Toast.makeText(context, "Download completed", Toast.LENGTH_SHORT).show();
            // The grid is rebuilt from the folder rather than updated in place; getData sorts
            // newest first, so the finished file shows as the first cell.
            recyclerViewAdapter = new ImageAdapter(DetailsPageVid.this, getData());
            recyclerView1.setAdapter(recyclerViewAdapter);
            // The receiver is unregistered after the first matching completion (or with the page).
            // It is registered again on the next link tap.
            context.unregisterReceiver(onDownloadComplete);
        }
    }
};
        /**
         * Id returned by the last enqueue. Each row tap overwrites it, so only the most recently
         * started download triggers the grid refresh.
         */
        public                                    long downloadID;
public RecyclerView recyclerView1;
        RecyclerView.LayoutManager layoutManager;

    @Override
public void onBackPressed()
        {
                super.onBackPressed();
        // Same slide-down exit animation as the back button, so both ways out look alike.
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down);

        }



@Override
public void onCreate(Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);
        // AdsConst.isadd picks the ad network: "admob" or "facebook" (case ignored) shows that
        // network's interstitial; any other value shows no interstitial. A failure while creating
        // or showing it is only logged, so the page still opens.
        if (AdsConst.isadd.equalsIgnoreCase("admob"))
        {
        try
        {
        admobAdsLoader = new LoaderAdmobAds(DetailsPageVid.this);
        admobAdsLoader.showInterstitialAd();
        }
        catch (Exception e)
        {
        Log.e("kjbkjbj", String.valueOf(e));
        }
        }
        else if (AdsConst.isadd.equalsIgnoreCase("facebook"))
        {
            Log.e("kjbkjbj", "dddddddd");
            try
        {
        fbAdsLoader = new FBAdsLoader(DetailsPageVid.this);
        fbAdsLoader.showInterstitialAd();
        }
        catch (Exception e)
        {
        Log.e("kjbkjbj", String.valueOf(e));
        }
        }
        setContentView(R.layout.activity_video_details);
        // A builder with no detections set yields an empty VM policy, which replaces the current
        // one, so no VM-level StrictMode checks stay active; the grid adapter is given file Uris
        // made with Uri.fromFile.
        final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        recyclerView1 = findViewById(R.id.recycler_view);
        recyclerView1.setHasFixedSize(true);
        // Two-column grid of the saved files, filled from getData before any download happens.
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView1.setLayoutManager(layoutManager);
        recyclerViewAdapter = new ImageAdapter(this, getData());
        recyclerView1.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.notifyDataSetChanged();
        inputURl = findViewById(R.id.url);
        rel2 = findViewById(R.id.rel2);
        // The shimmer placeholder runs while a native ad loads; for admob and facebook it is
        // handed to their loaders together with rel2.
        mShimmerViewContainer22 = findViewById(R.id.native_ad_container12);
        mShimmerViewContainer22.startShimmerAnimation();
        linear = findViewById(R.id.linear);
        if (AdsConst.isadd.equalsIgnoreCase("admob"))
        {
        AdsDesingAdmob.Admobnative1(DetailsPageVid.this,findViewById(R.id.ad_native),DataUtilss.ad_native,mShimmerViewContainer22,rel2);
        }
        else if (AdsConst.isadd.equalsIgnoreCase("facebook"))
        {
            native_ad_container = findViewById(R.id.native_ad_container33);
        FBTemp.loadNativeAd(DetailsPageVid.this,native_ad_container,DataUtilss.fb_native3,mShimmerViewContainer22,rel2,linear);
        }
        else
        {
        // With neither admob nor facebook selected, the placeholder is hidden at once and a
        // StartApp native ad is loaded into the linear layout instead.
        rel2.setVisibility(View.GONE);
        mShimmerViewContainer22.setVisibility(View.GONE);
        mShimmerViewContainer22.stopShimmerAnimation();
        // Up to five ads are requested, but onReceiveAd only uses the first one.
        startAppNativeAd.loadAd(new NativeAdPreferences()
        .setAdsNumber(5)
        .setAutoBitmapDownload(true)
        .setPrimaryImageSize(2), nativeAdListener);
        }
        // When sharedFile.url holds a link, it prefills the input so the user only needs to press
        // download.
        if (!TextUtils.isEmpty(sharedFile.url)) {
        inputURl.setText("");
        inputURl.setText(sharedFile.url);

        }
        ImageView back = findViewById(R.id.backBtn);
        back.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        finish();
        overridePendingTransition(R.anim.nothing,R.anim.bottom_down);
        }
        });
        Button paste = findViewById(R.id.past);
        paste.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        try {
        // The paste button toggles: with text present it only clears the field; with the field
        // empty it pastes the clipboard.
        if (!inputURl.getText().toString().isEmpty()){
        inputURl.getText().clear();
        }else {

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager!=null) {
        ClipData clipData = clipboardManager.getPrimaryClip();

        if (clipData != null) {
        // Only the first clip item is read. An item with no text makes getText() return null; the
        // exception lands in the empty catch and the field stays empty.
        ClipData.Item itemAt = clipData.getItemAt(0);
        String cpyData = itemAt.getText().toString();
        inputURl.setText(cpyData);

        }
        }

        }
        }catch (Exception e){}

        }
        });
        Button download = findViewById(R.id.download);
        download.setOnClickListener(new View.OnClickListener() {
private LinearLayout watch;

@Override
public void onClick(View view) {
        downloadurls = inputURl.getText().toString();
        if (downloadurls.contains("instagram.com")){
        downloadurls = downloadurls.replace("/p/","/tv/");
        }
        // Checks run in order: empty input, then youtube or youtu, then blogger or blogspot, and
        // only other links reach the API request.
        if (downloadurls.isEmpty()) {
        Toast.makeText(getApplicationContext(), "Please enter link", Toast.LENGTH_SHORT).show();
        } else if (downloadurls.contains("youtube") || downloadurls.contains("youtu")) {
        // YouTube links get a popup notice and no request; its close button dismisses it through
        // the shared alertDialog field.
        LayoutInflater inflater = LayoutInflater.from(DetailsPageVid.this);
        View dialogView = inflater.inflate(R.layout.popup, findViewById(android.R.id.content), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailsPageVid.this);
        builder.setView(dialogView);
        ImageView btn = dialogView.findViewById(R.id.close);
        btn.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        if (alertDialog.isShowing()) {
        alertDialog.dismiss();
        }
        }
        });
        alertDialog = builder.create();
        alertDialog.show();
        } else if (downloadurls.contains("blogger") || downloadurls.contains("blogspot")) {
        // Blogger and Blogspot links get a different notice layout, also with no request.
        LayoutInflater inflater = LayoutInflater.from(DetailsPageVid.this);
        View dialogView = inflater.inflate(R.layout.popup1, findViewById(android.R.id.content), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailsPageVid.this);
        builder.setView(dialogView);
        ImageView btn = dialogView.findViewById(R.id.close);
        btn.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        if (alertDialog.isShowing()) {
        alertDialog.dismiss();
        }
        }
        });
        alertDialog = builder.create();
        alertDialog.show();
        } else {
        LayoutInflater inflater = LayoutInflater.from(DetailsPageVid.this);
        // The loading dialog stays up until the Volley response or error dismisses it.
        View dialogView = inflater.inflate(R.layout.my_dialog, findViewById(android.R.id.content), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailsPageVid.this);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // A new bottom sheet is built on every tap but shown only by setupRecycler after a good
        // response, so a failed request never shows it.
        bottomSheetDialog = new BottomSheetDialog(DetailsPageVid.this);
        bottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.activity_rec, null));
        // Outside taps and back don't close the sheet; it closes by its close button, or after a
        // row is tapped.
        bottomSheetDialog.setCancelable(false);
        float peek = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        ImageView cancle = bottomSheetDialog.findViewById(R.id.close);
        cancle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        if (bottomSheetDialog.isShowing()) {
        bottomSheetDialog.dismiss();
        }
        }
        });

        // The variants list lives inside the sheet, so it is found from the sheet's view and not
        // the activity's.
        recyclerView = bottomSheetDialog.findViewById(R.id.recycler);
        // the link is encoded so its own query string stays inside the url parameter
        String url =AdsConst.API_URL + "/videodownloader/system/api.php?url="+Uri.encode(downloadurls);

        Log.e("strrrrrr",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
        new Response.Listener<String>() {
@Override
public void onResponse(String response) {
        Log.e("strrrrr",">>"+response);
        if(alertDialog.isShowing())  alertDialog.dismiss();
        try {

        //here we have used json object
        JSONObject obj = new JSONObject(response);

        // A fresh list for each response, so variants from an earlier link never mix with these.
        dataModelArrayList = new ArrayList<>();
        JSONArray dataArray = obj.getJSONArray("links");

        // Every entry must carry url, type, size and quality as strings; a missing key throws
        // JSONException, so the whole response counts as an invalid URL.
        for (int i = 0; i < dataArray.length(); i++) {

        VideoModel playerModel = new VideoModel();
        JSONObject dataobj = dataArray.getJSONObject(i);

        playerModel.setUrl(dataobj.getString("url"));
        playerModel.setType(dataobj.getString("type"));
        playerModel.setSize(dataobj.getString("size"));
        playerModel.setQuality(dataobj.getString("quality"));

        dataModelArrayList.add(playerModel);

        }
        // The first link becomes the watch target. A response with an empty "links" array throws
        // here, which shows "Invalid URL" and leaves the sheet unshown.
        playurl = dataArray.getJSONObject(0).getString("url");
        setupRecycler();
        } catch (JSONException e) {
        e.printStackTrace();
        Toast.makeText(DetailsPageVid.this, "Invalid URL", Toast.LENGTH_SHORT).show();
            if(alertDialog.isShowing())  alertDialog.dismiss();
        }
        }
        },
        new Response.ErrorListener() {
@Override
public void onErrorResponse(VolleyError error) {
            //displaying the error in toast if occurrs
            Toast.makeText(DetailsPageVid.this, "Invalid URL", Toast.LENGTH_SHORT).show();
            // Network errors, timeouts and error status codes all end in the same "Invalid URL"
            // toast.
            if(alertDialog.isShowing())  alertDialog.dismiss();

            }
        });
        //creating a request queue

        RequestQueue requestQueue = Volley.newRequestQueue(DetailsPageVid.this);

        //adding the string request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
        watch = bottomSheetDialog.findViewById(R.id.watch);

        watch.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {

        // Plays playurl, the first variant, whichever row the user might pick.
        Intent intent = new Intent(DetailsPageVid.this, VideoPlay.class);
        intent.putExtra("playurl", playurl);
        startActivity(intent);
            overridePendingTransition(R.anim.bottom_up,R.anim.nothing);
        }
        });

        // One touch listener per sheet; each tap on the download button builds a new sheet and
        // list, so listeners don't pile up on one view.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(DetailsPageVid.this, recyclerView, new RecyclerTouchListener.ClickListener() {
@Override
public void onClick(View view, final int position) {

        VideoModel videoModel = dataModelArrayList.get(position);

        // The receiver is registered only here, just before enqueueing, and the receiver
        // unregisters itself after the matching completion.
        registerReceiver(onDownloadComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(videoModel.getUrl());

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The file name is always "allvideo." plus the API's type, e.g. type "mp4" gives
        // "allvideo.mp4"; a later download with the same name goes to the same target path.
        final String filename = "allvideo." + videoModel.getType();
        // Checks the name before building any destination; a rejected name stops the tap with the
        // same "Invalid URL" toast.
        if (!isInsideDownloadFolder(filename)) {
        Toast.makeText(DetailsPageVid.this, "Invalid URL", Toast.LENGTH_SHORT).show();
        return;
        }
        //download location & fiename
        File direct = new File(Environment.DIRECTORY_PICTURES + "/all social mediastudio Downloads");
        // Either branch sets the same destination: Pictures/all social mediastudio
        // Downloads/<filename> in shared external storage.
        if (!direct.isDirectory()) {
        direct.mkdirs();
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "/all social mediastudio Downloads/" + filename);

        } else {
        direct.mkdirs();
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "/all social mediastudio Downloads/" + filename);

        }
        Toast.makeText(DetailsPageVid.this, "Download Started", Toast.LENGTH_SHORT).show();

        // Storing the id here is what lets onDownloadComplete recognise this download's
        // completion.
        downloadID =downloadManager.enqueue(request);

        bottomSheetDialog.dismiss();
        }

@Override
public void onLongClick(View view, int position) {

        }
        }));
        }
        }
        });
        }

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from a started activity triggers a rebuild of the grid, so changes made
        // there show up.
        if (resultCode== 1){

        recyclerViewAdapter = new ImageAdapter(DetailsPageVid.this, getData());
        recyclerView1.setAdapter(recyclerViewAdapter);
        }

        }
@Override
public void onDestroy() {
        super.onDestroy();
        // A tap's receiver that no completion has unregistered yet goes with the page.
        try {
        // unregisterReceiver throws IllegalArgumentException when the receiver isn't registered,
        // as after a completion already removed it or when no row was tapped; that case is
        // ignored.
        unregisterReceiver(onDownloadComplete);
        } catch (IllegalArgumentException e) {
        }
        }
@Override
public void onRestart() {
        super.onRestart();
        // Rebuilt on every return to this page, so files changed elsewhere show up without a
        // download.
        recyclerViewAdapter = new ImageAdapter(DetailsPageVid.this, getData());
        recyclerView1.setAdapter(recyclerViewAdapter);
        }

/**
 * Builds one model per file in Pictures/all social mediastudio Downloads under external storage,
 * newest first. When the folder is missing, listFiles returns null, the sort throws, and the catch
 * leaves the list empty.
 */
public ArrayList<SavedImageModel> getData() {
        ArrayList<SavedImageModel> items = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File f = new File(path + "/" + Environment.DIRECTORY_PICTURES + "/all social mediastudio Downloads");
        files = f.listFiles();
        try {
        // Compares lastModified in reverse, so a file modified later sorts before an older one;
        // equal times keep no particular order.
        Arrays.sort(files, new Comparator() {
public int compare(Object o1, Object o2) {

        if (((File) o1).lastModified() > ((File) o2).lastModified()) {
        return -1;
        } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
        return +1;
        } else {
        return 0;
        }
        }

        });
        for (int i = 0; i < files.length; i++) {
        File s = files[i];

        SavedImageModel item = new SavedImageModel();
        // Labels count from 1 in sorted order, so "Saved Stories: 1" is always the newest file.
        item.setName("Saved Stories: " + (i + 1));
        item.setFilename(s.getName());
        item.setUri(Uri.fromFile(s));
        item.setPath(files[i].getAbsolutePath());
        items.add(item);
        }
        } catch (Exception e) {
        e.printStackTrace();
        }

        return items;
        }

        /**
         * Field initialisers run when the activity is constructed, so this ad object and its
         * listener exist before onCreate's StartApp branch uses them.
         */
        private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
        private AdEventListener nativeAdListener = new AdEventListener()
        {@Override
                public void onFailedToReceiveAd(Ad ad)
                {
                // On failure, a plain text line is added to the same container the ad would have
                // used.
                LinearLayout nativeAdLayout = findViewById(R.id.linear);
                TextView failedtext = new TextView(DetailsPageVid.this);
                failedtext.setText("Error while loading Native Ad");
                nativeAdLayout.addView(failedtext);
                }

                @Override
                public void onReceiveAd(Ad ad)
                {
                // Takes the first of the ads returned; with none, nothing is added.
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();

                // If there is at least one ad returned, show the first ad in the list.
                NativeAdDetails nativeAd = ads.size() > 0 ? ads.get(0) : null;

                if (nativeAd == null)
                {
                return;
                }

                // Get a reference to the parent layout
                LinearLayout nativeAdLayout = findViewById(R.id.linear);

                // Inflate the Native Ad Layout
                LinearLayout adView = (LinearLayout) LayoutInflater
                .from(DetailsPageVid.this)
                .inflate(R.layout.adnative_startapp_small, nativeAdLayout, false);

                // Add that Layout to the native container
                nativeAdLayout.addView(adView);

                // Get references to title TextView and set the value
                TextView title = adView.findViewById(R.id.texttitle);
                title.setText("Title: " + nativeAd.getTitle());

                // Get references to the rating bar and rating TextView, and set the values.
                RatingBar ratingBar = adView.findViewById(R.id.ratingBar);
                TextView rating = adView.findViewById(R.id.textrating);
                rating.setText("" + nativeAd.getRating());
                // Only the first character of the rating text is used as the star count, e.g.
                // rating 4.5 gives "4.5", then '4', then 4 stars.
                ratingBar.setRating(Integer.parseInt(String.valueOf(rating.getText().toString().charAt(0))));


                ImageView icon = adView.findViewById(R.id.imageView);
                ImageView image=adView.findViewById(R.id.big_image);
                icon.setImageBitmap(nativeAd.getImageBitmap());
                image.setImageBitmap(nativeAd.getSecondaryImageBitmap());

                // The whole container, not only the inflated ad view, is registered for clicks and
                // impressions.
                nativeAd.registerViewForInteraction(nativeAdLayout);
                }
                };
        /**
         * Resolves base/filename to its canonical path and accepts it only if it stays under the
         * download folder. For example, type "/../../x" makes the name "allvideo./../../x", which
         * resolves above the folder and is rejected; an IOException also counts as rejection.
         */
        private static boolean isInsideDownloadFolder(String filename)
        {
        File base = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "all social mediastudio Downloads");
        try {
        // The trailing separator keeps a sibling folder whose name merely starts with the base
        // name from passing the prefix test.
        String basePath = base.getCanonicalPath() + File.separator;
        return new File(base, filename).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
        return false;
        }
        }

        /**
         * Must run after dataModelArrayList and bottomSheetDialog are set by the download handler;
         * it fills the sheet's list vertically, then shows the sheet.
         */
        public void setupRecycler()
        {

        rvAdapter = new MYAllVideoAdapter(this, dataModelArrayList);
        recyclerView.setAdapter(rvAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        bottomSheetDialog.show();
        }
        }
