/*
 * Exit screen that shows promoted apps from DataUtilss.models in a four-column grid, plus a native
 * ad with a shimmer placeholder while it loads. AdsConst.isadd decides which ad loads: "admob" in
 * any case uses the AdMob helper with DataUtilss.ad_native2, and every other value uses FBTemp
 * with DataUtilss.fb_native3. Pressing back shows a rate dialog instead of leaving. Its buttons
 * either close the app's screens and open PageThanks, or open this app's store page.
 */
package velmevik.videodownloader.mediastudio.AllAdsData;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import velmevik.videodownloader.mediastudio.R;

public class CloseActivity extends AppCompatActivity {
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    RelativeLayout rel2;
    private Dialog closeAppDialog;
    NativeAdLayout native_ad_container;
    private RecyclerView recyclerView;
    private AppListAdapterData adapterStart;
    private ShimmerFrameLayout mShimmerViewContainer22;
    LinearLayout linear;
    LinearLayout exits;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exitpage);
        exits = findViewById(R.id.exits);
        recyclerView = findViewById(R.id.recycle_view_exit);
        // Passes DataUtilss.models itself, not a copy, so the grid reads the same list that
        // AppData fills.
        adapterStart = new AppListAdapterData(CloseActivity.this, DataUtilss.models);
        recyclerView.setLayoutManager(new GridLayoutManager(CloseActivity.this, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterStart);
        rel2 = findViewById(R.id.rel2);
        mShimmerViewContainer22=findViewById(R.id.native_ad_container12);
        mShimmerViewContainer22.startShimmerAnimation();


        linear = findViewById(R.id.linear);

        if (AdsConst.isadd.equalsIgnoreCase("admob")) {
            AdsDesingAdmob.Admobnative1(CloseActivity.this, findViewById(R.id.ad_native), DataUtilss.ad_native2, mShimmerViewContainer22, rel2);

        } else {
            native_ad_container = findViewById(R.id.native_ad_container33);
            FBTemp.loadNativeAd(this,native_ad_container,DataUtilss.fb_native3, mShimmerViewContainer22,rel2,linear);

        }

    }


    /**
     * Returns true as soon as any network reported by the ConnectivityManager is CONNECTED.
     * Returns false when the service is missing, the list is null or empty, or no network is
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        //the Android class used to check network status (information of network)
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBackPressed() {
        // super is not called, so back never closes this screen directly, and a new dialog is
        // built on each press.
        closeAppDialog = new Dialog(CloseActivity.this);
        closeAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        closeAppDialog.setContentView(R.layout.rate_us);
        Button bt_later = closeAppDialog.findViewById(R.id.bt_later);
        bt_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeAppDialog.dismiss();
                // Finishes this activity and the ones below it that share its affinity, then opens
                // PageThanks as the remaining screen.
                finishAffinity();
                startActivity(new Intent(CloseActivity.this, PageThanks.class));
            }
        });


        Button bt_update = closeAppDialog.findViewById(R.id.bt_update);
        bt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAppDialog.dismiss();
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Opens this app's own store page by appending getPackageName to the details URL.
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(i);
            }
        });
        closeAppDialog.show();


    }

    /**
     * Stores a string in the private "pref" file; commit writes synchronously on the calling
     * thread.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private String getpreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        // A key that was never saved reads back as "0", for example getpreferences("rated") before
        // any save.
        return sharedPreferences.getString(key, "0");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
