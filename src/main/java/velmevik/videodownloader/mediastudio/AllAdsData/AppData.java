/*
 * Application subclass that, when the process starts, keeps static context and resources,
 * initializes both ad SDKs and sends two asynchronous form POSTs to AdsConst.BASE_URL with the
 * package name. The ad config reply goes to responsedata, which copies the matching entry's ad
 * unit IDs and flags into DataUtilss and AdsConst and then builds one ad loader. The app grid
 * reply goes to getadapterresponse, which appends promoted apps to DataUtilss.models for
 * CloseActivity. The two requests are independent, so their replies may be handled in either
 * order, and a failed or non-2xx request leaves the static defaults in place.
 */
package velmevik.videodownloader.mediastudio.AllAdsData;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AppData
        extends Application {

    private static AppData mInstance;
    public static int navAdPosition;
    public static final String TAG = "AppController";


    /**
     * Set in onCreate from the application context, so static callers can use it once the
     * Application exists, and it outlives any activity.
     */
    public static Context context;

    public static Resources resources;

    private LoderAdmobAds1 admobAdsLoader;
    private FBAdsLoader1 fbAdsLoader;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }

    public static synchronized AppData getInstance()
    {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        resources = getResources();


        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);

        // Both calls only enqueue their requests; the callbacks run later on the main thread,
        // after onCreate has returned.
        getResponsead();
        getResponse();
        MobileAds.initialize(this, DataUtilss.app_id);


    }

    /**
     * Expects an object whose "array" holds one entry per package. Only entries whose PackageName
     * equals this app's package are copied, and if several match, the last one wins. A missing key
     * or wrong type in a matching entry throws JSONException, which skips the loader setup below
     * and leaves the fields assigned so far in place.
     */
    private void responsedata(String responce) {
        try {
            JSONObject jsonObject = new JSONObject(responce);
            JSONArray array = jsonObject.getJSONArray("array");

            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                String PackageName = entry.getString("PackageName");
                if (PackageName.equals(getPackageName())) {
                    DataUtilss.ad_banner = entry.getString("ad_banner1");
                    DataUtilss.ad_banner2 = entry.getString("ad_banner2");
                    DataUtilss.ad_banner3 = entry.getString("ad_banner3");
                    DataUtilss.ad_native = entry.getString("ad_native1");
                    DataUtilss.ad_native1 = entry.getString("ad_native2");
                    DataUtilss.ad_native2 = entry.getString("ad_native3");
                    DataUtilss.fb_nativebanner1 = entry.getString("fbnativebanner1");
                    DataUtilss.fb_nativebanner2 = entry.getString("fbnativebanner2");
                    DataUtilss.fb_banner = entry.getString("fbbanner1");
                    DataUtilss.stringfb = new String[]{entry.getString("fbinter1"), entry.getString("fbinter2"), entry.getString("fbinter3"), entry.getString("fbinter4"), entry.getString("fbinter5")};
                    DataUtilss.stringadmob = new String[]{entry.getString("ad_inter1"), entry.getString("ad_inter2"), entry.getString("ad_inter3")};
                    DataUtilss.fb_native1 = entry.getString("fbnative1");
                    DataUtilss.fb_native2 = entry.getString("fbnative2");
                    DataUtilss.fb_native3 = entry.getString("fbnative3");
                    AdsConst.isadd = entry.getString("isadd");
                    DataUtilss.app_id = entry.getString("app_id");
                    DataUtilss.startappid = entry.getString("startappid");
                    AdsConst.is_youtube = entry.getBoolean("is_youtube");
                    AdsConst.isShow = entry.getBoolean("isshow");
                    Log.e("hhhh", String.valueOf(AdsConst.isShow));
                }

            }
            // Picks at most one loader from isadd, case-insensitively: "AdMob" selects
            // LoderAdmobAds1, "Facebook" selects FBAdsLoader1, and any other value creates none.
            // If no entry matched, isadd keeps its earlier value.
            if (AdsConst.isadd.equalsIgnoreCase("admob")) {
                try {
                    // Stored in a field so the Application keeps a reference to the loader; if the
                    // constructor throws, the error is logged and the field stays null.
                    admobAdsLoader = new LoderAdmobAds1(AppData.this);

                } catch (Exception e) {

                    Log.e("kjbkjbj", String.valueOf(e));
                }
            } else if (AdsConst.isadd.equalsIgnoreCase("facebook")) {
                Log.e("kjbkjbj", "dddddddd");

                try {
                    fbAdsLoader = new FBAdsLoader1(AppData.this);

                } catch (Exception e) {

                    Log.e("kjbkjbj", String.valueOf(e));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads four top-level strings, then the "data" array, appending one DataItems per element to
     * DataUtilss.models. The list is not cleared first, so every parsed reply adds to it. If an
     * element lacks a key, the elements before it stay in the list and the rest are skipped.
     */
    private void getadapterresponse(String responce) {

        try {
            JSONObject jsonObject = new JSONObject(responce);
            DataUtilss.app_policy = jsonObject.getString("app_policy");
            DataUtilss.appbanner = jsonObject.getString("appbanner");
            DataUtilss.banner_PackageName = jsonObject.getString("banner_PackageName");
            DataUtilss.app_moreapp = jsonObject.getString("app_moreapp");

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject appObject = jsonArray.getJSONObject(i);
                String Appname = appObject.getString("appName");
                String src = appObject.getString("appIcon");
                String PACKAGE_NAME = appObject.getString("appPackageName");
                Log.e("appfullbanner", Appname);

                DataItems item = new DataItems();
                item.setAppIcon(src);
                item.setAppName(Appname);
                item.setAppPackageName(PACKAGE_NAME);
                DataUtilss.models.add(item);

            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }

    private void getResponsead() {

        AppCallApi appCallApi;
        // The scalars converter returns the body as the raw String that responsedata then parses
        // as JSON.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AdsConst.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();


        appCallApi = retrofit.create(AppCallApi.class);
        appCallApi.getad(getPackageName()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Only 2xx replies with a body are parsed; other status codes, and calls that
                // reach onFailure, are ignored.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.i("onSuccessData", response.body());
                        responsedata(response.body());

                    } else {
                        Log.i("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }


    private void getResponse() {

        AppCallApi appCallApi;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AdsConst.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();


        appCallApi = retrofit.create(AppCallApi.class);

        appCallApi.getdata(getPackageName()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Logs the body before the status check, so error replies log null here, because
                // Retrofit puts their body in errorBody.
                Log.i("Responsestring", String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.i("onSuccess", response.body());
                        getadapterresponse(response.body());

                    } else {
                        Log.i("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

}
