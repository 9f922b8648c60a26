/*
 * Lets a user paste a media link, resolve it to a downloadable file and hand that file to the
 * system DownloadManager, while a two-column grid shows what is already saved in a Pictures
 * subfolder. The download button routes by substrings in the link: two kinds of link only get an
 * information popup, and every other link shows a progress dialog and runs getLikeeVideoUrl. That
 * task fetches the page with Jsoup and, if a video_url is embedded in its script data, enqueues it
 * directly; otherwise it asks a downloader API for a list of links and shows them in a bottom
 * sheet, where a tap enqueues one. The alertDialog, downloadurls, dataModelArrayList and
 * downloadID fields carry state between the button, the task, the Volley callbacks and
 * onDownloadComplete. A native ad from one of three networks, picked by AdsConst.isadd, fills the
 * lower part of the page.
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
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import velmevik.videodownloader.mediastudio.AllAdsData.FBTemp;
import velmevik.videodownloader.mediastudio.R;
import velmevik.videodownloader.mediastudio.RecyclerTouchListener;
import velmevik.videodownloader.mediastudio.SavedImageModel;
import velmevik.videodownloader.mediastudio.VideoModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class AppLikeDownloadDetails extends AppCompatActivity {
    /**
     * Holds the link the user typed or pasted; it is read once per tap on the download button.
     */
    EditText inputURl;
    LinearLayout linear;
    RelativeLayout rel2;

    private ShimmerFrameLayout mShimmerViewContainer22;
    NativeAdLayout native_ad_container;

    /**
     * The link as last submitted, after the /p/ to /tv/ rewrite; the page fetch and the fallback
     * API request both use this value.
     */
    String downloadurls;
    /**
     * One field shared by whichever dialog the last tap created; the close buttons, the task and
     * the Volley callbacks all dismiss through it, so it always refers to the most recent dialog.
     */
    AlertDialog alertDialog;
    /**
     * Written on the worker thread by doInBackground and handed to onPostExecute; it is null when
     * the fetch failed.
     */
    Document likeeVideoDoc;
    /**
     * Direct media link taken from the page's window.data JSON; an empty value sends the flow to
     * the fallback list request.
     */
    String videourl;


    private MYAllVideoAdapter rvAdapter;

    /**
     * Rebuilt for each fallback lookup, so its close button and a list tap act on the latest
     * sheet.
     */
    BottomSheetDialog bottomSheetDialog;
    public RecyclerView recyclerView;
    /**
     * Links parsed from the API response; it stays null until the first successful response, and
     * the sheet with its list and watch button only opens after it is filled.
     */
    ArrayList<VideoModel> dataModelArrayList;
    public ImageAdapter recyclerViewAdapter;
    public RecyclerView recyclerView1;
    /**
     * Id returned by the latest DownloadManager.enqueue; onDownloadComplete reacts only to the
     * broadcast carrying this id, so after two quick taps only the second completion refreshes the
     * grid.
     */
    public long downloadID;
    /**
     * Set by getData to the saved folder's listing, sorted newest first.
     */
    private File[] files;

    RecyclerView.LayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_app_videos);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        recyclerView1 = findViewById(R.id.recycler_view);
        recyclerView1.setHasFixedSize(true);
        // Two columns of saved files; setHasFixedSize tells the RecyclerView that item changes
        // will not change its own size.
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView1.setLayoutManager(layoutManager);
        // The grid starts with whatever getData finds on disk; onRestart, onActivityResult and a
        // completed download rebuild it the same way.
        recyclerViewAdapter = new ImageAdapter(this, getData());
        recyclerView1.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.notifyDataSetChanged();


        inputURl = findViewById(R.id.url);

        // A non-empty sharedFile.url prefills the input field.
        if (!TextUtils.isEmpty(sharedFile.url)) {
            inputURl.setText("");
            inputURl.setText(sharedFile.url);
        }
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Pairs with the same transition in onBackPressed, so both ways of leaving slide
                // the page down.
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
            }
        });

        findViewById(R.id.past).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The same button toggles: with text present it clears the field, and with an
                    // empty field it pastes the first clipboard item. A clip with no text makes
                    // getText() return null, and the resulting exception, like any other here, is
                    // swallowed, leaving the field empty.
                    if (inputURl.getText().toString().length() != 0) {
                        inputURl.getText().clear();
                    } else {
                        ClipData clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
                        if (clip != null) {
                            inputURl.setText(clip.getItemAt(0).getText().toString());
                        }
                    }
                } catch (Exception e2) {
                }
            }
        });


        findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadurls = inputURl.getText().toString();

                // Rewrites a post path to a tv path, e.g. .../p/abc/ becomes .../tv/abc/; running
                // this before the empty check changes nothing for an empty string.
                if (downloadurls.contains("instagram.com")) {
                    downloadurls = downloadurls.replace("/p/", "/tv/");
                }

                // An empty field stops here with a toast; no dialog is created and alertDialog
                // keeps its previous value.
                if (downloadurls.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter link", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Links containing these substrings get only an information popup; no fetch or
                // download starts.
                if (downloadurls.contains("youtube") || downloadurls.contains("youtu")) {

                    View dialogView = LayoutInflater.from(AppLikeDownloadDetails.this).inflate(R.layout.popup, findViewById(android.R.id.content), false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppLikeDownloadDetails.this);

                    builder.setView(dialogView);

                    ImageView close1 = dialogView.findViewById(R.id.close);
                    close1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // alertDialog is assigned just below, before the popup is shown, so by
                            // the time close is tapped it points at this popup.
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                    });

                    alertDialog = builder.create();
                    alertDialog.show();

                } else if (downloadurls.contains("blogger")||downloadurls.contains("blogspot")) {

                    // Links containing the second pair of substrings get their own information
                    // popup layout, again without any download.
                    View dialogView = LayoutInflater.from(AppLikeDownloadDetails.this).inflate(R.layout.popup1, findViewById(android.R.id.content), false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppLikeDownloadDetails.this);

                    builder.setView(dialogView);

                    ImageView close1 = dialogView.findViewById(R.id.close);
                    close1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    // Every other link gets a progress dialog that stays up until the task or the
                    // API callbacks dismiss it.
                    View dialogView = LayoutInflater.from(AppLikeDownloadDetails.this).inflate(R.layout.my_dialog, findViewById(android.R.id.content), false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppLikeDownloadDetails.this);

                    builder.setView(dialogView);
                    alertDialog = builder.create();

                    Window window = alertDialog.getWindow();

                    // A transparent window background lets only the custom layout's own shape show
                    // instead of the default dialog frame.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    alertDialog.show();

                    // A new task instance per tap, because an AsyncTask can execute only once; it
                    // fetches on its worker thread and continues on the UI thread in
                    // onPostExecute.
                    new getLikeeVideoUrl().execute(downloadurls);
                }
            }
        });

        rel2 = findViewById(R.id.rel2);
        mShimmerViewContainer22 = findViewById(R.id.native_ad_container12);
        // The shimmer placeholder keeps running until an ad helper hides it; the admob and
        // facebook helpers receive it and rel2 for that.
        mShimmerViewContainer22.startShimmerAnimation();
        linear =  findViewById(R.id.linear);



        // AdsConst.isadd is compared case-insensitively, and any value other than admob or
        // facebook falls through to the StartApp branch.
        if (AdsConst.isadd.equalsIgnoreCase("admob")) {
            AdsDesingAdmob.Admobnative1(this, findViewById(R.id.ad_native), DataUtilss.ad_native1, mShimmerViewContainer22, rel2);
        }
        else if (AdsConst.isadd.equalsIgnoreCase("facebook")) {
            native_ad_container = findViewById(R.id.native_ad_container33);
            FBTemp.loadNativeAd(this,native_ad_container, DataUtilss.fb_native3,mShimmerViewContainer22,rel2,linear);
        } else {

            // In the StartApp branch the shimmer and its container are hidden at once, and any ad
            // that arrives is appended to linear by nativeAdListener.
            rel2.setVisibility(View.GONE);
            mShimmerViewContainer22.setVisibility(View.GONE);
            mShimmerViewContainer22.stopShimmerAnimation();
            // Asks for five ads with bitmaps fetched by the SDK, so onReceiveAd can set images
            // directly; only the first of the five is shown.
            NativeAdPreferences nativeAdPreferences = new NativeAdPreferences()
                    .setAdsNumber(5) // Load 5 Native Ads
                    .setAutoBitmapDownload(true)
                    .setPrimaryImageSize(2);

            startAppNativeAd.loadAd(nativeAdPreferences, nativeAdListener);

        }


    }


    private void getWebsite(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }).start();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The same slide-down exit as the on-screen back button.
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is Activity.RESULT_FIRST_USER, so only a child activity returning that code refreshes
        // the grid; RESULT_OK (-1) and RESULT_CANCELED (0) do not.
        if (resultCode == 1) {
            recyclerViewAdapter = new ImageAdapter(this, getData());
            recyclerView1.setAdapter(recyclerViewAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A tap's receiver that no completion has unregistered yet goes with the page.
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, as after a completion or when no list item was tapped, and the catch
            // ignores it.
            unregisterReceiver(onDownloadComplete);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Rebuilding on return picks up files saved while the page was in the background.
        recyclerViewAdapter = new ImageAdapter(this, getData());
        recyclerView1.setAdapter(recyclerViewAdapter);
    }


    /**
     * Registered on each list tap in the bottom sheet; the single instance is shared, so the grid
     * refreshes for whichever download id is still in downloadID.
     */
    public BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Checking if the received broadcast is for our enqueued download by matching download id
            if (downloadID == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)) {
                // The -1 default is what comes back when the broadcast carries no id; on a match
                // the grid is rebuilt from disk.
                Toast.makeText(context, "Download completed", Toast.LENGTH_SHORT).show();
                recyclerViewAdapter = new ImageAdapter(AppLikeDownloadDetails.this, getData());
                recyclerView1.setAdapter(recyclerViewAdapter);
                // After this, later completions are ignored until the next list tap registers the
                // receiver again.
                context.unregisterReceiver(onDownloadComplete);

            }
        }
    };

    /**
     * Every caller replaces the grid's adapter with a new one built from this list instead of
     * updating the old one in place.
     */
    public ArrayList<SavedImageModel> getData() {
        //Adding files to ArrayList from the downloads folder, newest first

        ArrayList<SavedImageModel> savedFileModelArrayList = new ArrayList<>();

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File targetDirectory = new File(path + "/" + Environment.DIRECTORY_PICTURES+"/all social mediastudio Downloads");

        // A missing or unreadable folder gives an empty list: listFiles returns null, and the
        // NullPointerException from the sort is caught below.
        files = targetDirectory.listFiles();
        try {
            // Sorts by lastModified, newest first: files stamped 200 and 100 come out as 200, then
            // 100. Equal stamps keep their listing order, because Arrays.sort on objects is
            // stable.
            Arrays.sort(files, new Comparator() {
                public int compare(Object o1, Object o2) {

                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                        return -1;
                    } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

            });

            for (int i = 0; i < files.length; i++) {


                File file = files[i];
                SavedImageModel saveImageModel = new SavedImageModel();
                // Labels are 1-based in sorted order, so the newest file is "Saved Stories: 1".
                saveImageModel.setName("Saved Stories: " + (i + 1));
                saveImageModel.setFilename(file.getName());
                Uri uri = Uri.fromFile(file);
                saveImageModel.setUri(uri);
                saveImageModel.setPath(files[i].getAbsolutePath());
                savedFileModelArrayList.add(saveImageModel);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return savedFileModelArrayList;
    }


// start startapp native ads

    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    /**
     * Receives the result of the loadAd call in onCreate, so it only acts when the StartApp branch
     * was taken.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad arg0) {
            // When ad is received, show the first one in the layout

            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
            NativeAdDetails ad = null;
            // An empty list leaves ad null, and the method returns without touching the layout.
            if (ads.size() > 0) {
                ad = ads.get(0);
            }

            if (ad == null) {
                return;
            }

            LinearLayout nativeAdsLayout = findViewById(R.id.linear);
            // Inflated without attaching and then added explicitly, so it takes layout parameters
            // from linear and is appended after any existing children.
            LinearLayout ad_startapp = (LinearLayout) LayoutInflater.from(AppLikeDownloadDetails.this).inflate(R.layout.adnative_startapp_small, nativeAdsLayout, false);

            nativeAdsLayout.addView(ad_startapp);


            TextView tv_ad_slug = ad_startapp.findViewById(R.id.texttitle);
            tv_ad_slug.setText("Title: " + ad.getTitle());

            RatingBar ratingBar = ad_startapp.findViewById(R.id.ratingBar);

             TextView rating = ad_startapp.findViewById(R.id.textrating);
            rating.setText(ad.getRating() + "");
            // The stars take the first character of the rating text, e.g. a rating shown as 4.5
            // gives 4 stars.
            ratingBar.setRating(Integer.parseInt(String.valueOf(rating.getText().toString().charAt(0))));


            ImageView img_icon = ad_startapp.findViewById(R.id.imageView);
            ImageView img_image = ad_startapp.findViewById(R.id.big_image);
            // Both bitmaps are ready here because setAutoBitmapDownload(true) was requested: the
            // icon goes in the small view and the secondary image in the large one.
            img_icon.setImageBitmap(ad.getImageBitmap());
            img_image.setImageBitmap(ad.getSecondaryImageBitmap());



            // The whole linear container is registered, not just the ad card.
            ad.registerViewForInteraction(nativeAdsLayout);

        }

        @Override
        public void onFailedToReceiveAd(Ad arg0) {
            // Native Ad failed to receive
            LinearLayout parent = findViewById(R.id.linear);
            // On failure a plain text line is appended to the same container instead of an ad.
            TextView tv = new TextView(AppLikeDownloadDetails.this);
            tv.setText("Error while loading Native Ad");
            parent.addView(tv);
        }
    };

    // end startapp native ads


// start jsoup compon code

    public class getLikeeVideoUrl extends AsyncTask<String, Void, Document> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Document doInBackground(String... strings) {
            try {
                likeeVideoDoc = Jsoup.connect(strings[0]).get();
            } catch (IOException | IllegalArgumentException e) {
                // A page that can't be fetched, or a link that isn't http(s), gives null, never
                // the document of an earlier run.
                likeeVideoDoc = null;
                e.printStackTrace();
            }
            return likeeVideoDoc;
        }

        @Override
        public void onPostExecute(Document s) {
            try {
                // Matches "window.data", a space, optional spaces, "=", optional spaces, then a
                // brace block up to the first "};". Since . does not cross line breaks, that JSON
                // must sit on one line.
                String pattern = "window\\.data \\s*=\\s*(\\{.+?\\});";
                Pattern p = Pattern.compile(pattern);
                // String.valueOf gives the Document's HTML, or the text "null" when the fetch
                // failed, which never matches.
                Matcher m = p.matcher(String.valueOf(s));
                String value = "";
                // If the page holds several matches, the last one wins. If there is none (or no
                // page), value stays "" and videourl becomes "", which takes the fallback below.
                while (m.find()) {
                    value = m.group().replaceFirst("window.data = ", "").replace(";", "");
                }
                JSONObject jsonObject = new JSONObject(value.isEmpty() ? "{}" : value);
                videourl = jsonObject.optString("video_url").replace("_4", "");


                // A page that gives no or an empty video_url falls back to the link-list request
                // below, which sends the original input link.
                if (!videourl.equals("")) {
                    try {
                        // The progress dialog closes before enqueueing; a failure inside this
                        // block is only logged, with no message for the user.
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }

                        DownloadManager.Request request;
                        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        request = new DownloadManager.Request(Uri.parse(videourl));
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // Either branch places the file in the public Pictures directory under
                        // "all social mediastudio Downloads", named allvideo.mp4.
                        File folder2 = new File(Environment.DIRECTORY_PICTURES + "/all social mediastudio Downloads");
                        String destination = "allvideo.mp4";

                        if (folder2.isDirectory()) {

                            folder2.mkdirs();
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "/all social mediastudio Downloads/" + destination);

                        } else {
                            folder2.mkdirs();
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "/all social mediastudio Downloads/" + destination);
                        }

                        Toast.makeText(AppLikeDownloadDetails.this, "Download Started", Toast.LENGTH_SHORT).show();
                        // enqueue returns the id kept in downloadID;
                        // VISIBILITY_VISIBLE_NOTIFY_COMPLETED keeps the system notification
                        // showing after completion.
                        downloadID = dm.enqueue(request);
                        Log.d("Result", videourl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    // The sheet is not cancelable, so only its close button or a list tap
                    // dismisses it; setupRecycler shows it after a parsed response.
                    bottomSheetDialog = new BottomSheetDialog(AppLikeDownloadDetails.this);
                    bottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.activity_rec, null));
                    bottomSheetDialog.setCancelable(false);

                    float peekDps = 200f;
                    Resources r = getResources();
                    float px = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            peekDps,
                            r.getDisplayMetrics()
                    );

                    ImageView imageView = bottomSheetDialog.findViewById(R.id.close);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bottomSheetDialog.isShowing()) {
                                bottomSheetDialog.dismiss();
                            }

                        }
                    });

                    recyclerView = bottomSheetDialog.findViewById(R.id.recycler);
                    Log.e("strrrrrr", AdsConst.DOWNLOADER_API_URL + "/videodownloader/system/api.php?url=" + Uri.encode(downloadurls));
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, AdsConst.DOWNLOADER_API_URL + "/videodownloader/system/api.php?url=" + Uri.encode(downloadurls), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.e("strrrrr", ">>" + response);
                            // The progress dialog closes on any response, before parsing, so a bad
                            // body still clears it.
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }

                            try {
                                // Expects {"links":[{"url","type","size","quality"}, ...]}; a
                                // missing key in any entry throws JSONException, the sheet is not
                                // shown and the user sees "Invalid URL".
                                JSONObject jsonObject = new JSONObject(response);
                                dataModelArrayList = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("links");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    VideoModel data = new VideoModel();
                                    JSONObject dataObj = jsonArray.getJSONObject(i);
                                    data.setUrl(dataObj.getString("url"));
                                    data.setType(dataObj.getString("type"));
                                    data.setSize(dataObj.getString("size"));
                                    data.setQuality(dataObj.getString("quality"));
                                    dataModelArrayList.add(data);
                                }
                                // Called only after the loop, so the sheet's adapter gets the
                                // complete list.
                                setupRecycler();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(AppLikeDownloadDetails.this, "Invalid URL", Toast.LENGTH_SHORT).show();

                                if (alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }


                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures and HTTP errors, after retries, end here with the
                            // same toast as a parse failure.
                            Toast.makeText(AppLikeDownloadDetails.this, "Invalid URL", Toast.LENGTH_SHORT).show();

                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }

                        }
                    });


                    // A new RequestQueue is created for each fallback request.
                    RequestQueue requestQueue = Volley.newRequestQueue(AppLikeDownloadDetails.this);
                    // A 20-second timeout for the first attempt, with Volley's default retry count
                    // and backoff multiplier.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                            20000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);
                    // The watch row can only be tapped once the sheet is showing, which happens
                    // after dataModelArrayList is filled.
                    LinearLayout linearLayout = bottomSheetDialog.findViewById(R.id.watch);
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AppLikeDownloadDetails.this, VideoPlay.class);
                            // Plays the first link of this response.
                            intent.putExtra("playurl", dataModelArrayList.get(0).getUrl());
                            startActivity(intent);
                            overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                        }
                    });
                    recyclerView.addOnItemTouchListener(new RecyclerTouchListener(AppLikeDownloadDetails.this, recyclerView, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // position indexes dataModelArrayList in the order the API listed the
                            // links, matching the adapter set in setupRecycler.
                            VideoModel videoModel = dataModelArrayList.get(position);

                            // A receiver is registered on every tap. It is unregistered when the
                            // broadcast for the latest downloadID arrives, or with the page.
                            registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                            DownloadManager.Request request;
                            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            request = new DownloadManager.Request(Uri.parse(videoModel.getUrl()));
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            File folder2 = new File(Environment.DIRECTORY_PICTURES + "/all social mediastudio Downloads");
                            // The file extension comes from the entry's type, e.g. "mp4" gives
                            // allvideo.mp4.
                            String destination = "allvideo." + videoModel.getType();

                            if (folder2.isDirectory()) {
                                folder2.mkdirs();
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "/all social mediastudio Downloads/" + destination);

                            } else {
                                folder2.mkdirs();
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "/all social mediastudio Downloads/" + destination);

                            }
                            Toast.makeText(AppLikeDownloadDetails.this, "Download Started", Toast.LENGTH_SHORT).show();
                            downloadID = dm.enqueue(request);
                            // The sheet closes after one pick, so choosing another link takes a
                            // new lookup.
                            bottomSheetDialog.dismiss();
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Requires recyclerView, bottomSheetDialog and dataModelArrayList to be set. It is called from
     * the response callback once all three are.
     */
    public void setupRecycler() {

        rvAdapter = new MYAllVideoAdapter(AppLikeDownloadDetails.this, dataModelArrayList);
        recyclerView.setAdapter(rvAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // Because the sheet is shown only here, a failed or unparsable response never opens it.
        bottomSheetDialog.show();
    }

    // end  jsoup compon code

}
