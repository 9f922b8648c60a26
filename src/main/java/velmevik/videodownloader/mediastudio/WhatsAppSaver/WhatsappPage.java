/*
 * Opens a two-tab screen for browsing status media. It first calls a static showInterstitialAd,
 * then resolves a folder path from the "type" intent extra into static fields. It wires a
 * TabLayout and ViewPager so each follows the other, and fills a bottom banner area.
 * AdsConst.isadd picks the ad source: "admob" and "facebook" go to helper classes, and any other
 * value falls back to a Banner built directly. setContentView runs before every findViewById, so
 * the views exist when they are looked up.
 */
package velmevik.videodownloader.mediastudio.WhatsAppSaver;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.startapp.android.publish.ads.banner.Banner;

import velmevik.videodownloader.mediastudio.AllAdsData.AdsConst;
import velmevik.videodownloader.mediastudio.AllAdsData.AdsDesingAdmob;
import velmevik.videodownloader.mediastudio.AllAdsData.DataUtilss;
import velmevik.videodownloader.mediastudio.AllAdsData.FBAdsLoader;
import velmevik.videodownloader.mediastudio.AllAdsData.FBTemp;
import velmevik.videodownloader.mediastudio.AllAdsData.LoaderAdmobAds;
import velmevik.videodownloader.mediastudio.R;

public class WhatsappPage extends AppCompatActivity {

    RelativeLayout rel1;
    private ShimmerFrameLayout mShimmerViewContainer1;
    private LoaderAdmobAds admobAdsLoader;
    private FBAdsLoader fbAdsLoader;

    TabLayout layout;
    ViewPager pager;
    /**
     * Public static so the path and type code chosen in onCreate can be read without a reference
     * to this activity; each new onCreate overwrites them.
     */
    public  static String pathes,types;

    @Override
    public void onBackPressed() {
        // Uses the same exit animation as the back button handler below, so both ways out look the
        // same.
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView; any exception from creating the loader or showing the ad is
        // logged and swallowed so the screen still opens.
        if (AdsConst.isadd.equalsIgnoreCase("admob")) {
            try {
                admobAdsLoader = new LoaderAdmobAds(WhatsappPage.this);
                LoaderAdmobAds.showInterstitialAd();
            } catch (Exception e) {
                Log.e("kjbkjbj", String.valueOf(e));
            }
        } else if (AdsConst.isadd.equalsIgnoreCase("facebook")) {
            Log.e("kjbkjbj", "dddddddd");

            try {
                fbAdsLoader = new FBAdsLoader(WhatsappPage.this);
                FBAdsLoader.showInterstitialAd();
            } catch (Exception e) {
                Log.e("kjbkjbj", String.valueOf(e));
            }

        }


        setContentView(R.layout.whatsapp_act);


        types = getIntent().getStringExtra("type");
        // Maps the type code to a relative folder path. "gb", "bu" and "pa" each get their own
        // path, while "wa" and any unrecognised code share the same default path.
        if (types.equalsIgnoreCase("wa")){
            pathes = "/WhatsApp/Media/.Statuses";
        }

        else if (types.equalsIgnoreCase("gb")){
            pathes = "/GWAActivity/Media/.Statuses";
        }

        else if (types.equalsIgnoreCase("bu")){
            pathes = "/WhatsApp Business/Media/.Statuses";
        }
        else if (types.equalsIgnoreCase("pa")){
            pathes = "/parallel_intl/0/WhatsApp/Media/.Statuses";
        }

        else {
            pathes = "/WhatsApp/Media/.Statuses";
        }


        ImageView img=findViewById(R.id.backBtn);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
            }
        });


        layout = findViewById(R.id.tabLayout);

        pager = findViewById(R.id.viewPager);

        layout.addTab(layout.newTab().setText("Image "));

        layout.addTab(layout.newTab().setText("Video "));

        layout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The tab count is 2 here, matching the two pages MyAdapter can build.
        MyAdapter adapter = new MyAdapter(this, getSupportFragmentManager(), layout.getTabCount());

        pager.setAdapter(adapter);

        // Swiping the pager moves the tab indicator, and the listener below turns a tap on a tab
        // into a page change, keeping both in step.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(layout));

        layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });




        rel1  = findViewById(R.id.rel1);
        mShimmerViewContainer1 = findViewById(R.id.native_ad_container1);
        mShimmerViewContainer1.startShimmerAnimation();
        final RelativeLayout adMobLayout = findViewById(R.id.adMobView);
        // The same isadd check as above picks the banner source, passing the shimmer placeholder
        // and rel1 to the helper alongside the target layout.
        if (AdsConst.isadd.equalsIgnoreCase("admob")) {
            AdsDesingAdmob.creteadmobbanner(WhatsappPage.this, adMobLayout, DataUtilss.ad_banner3, mShimmerViewContainer1, rel1);
        } else if (AdsConst.isadd.equalsIgnoreCase("facebook")) {
            FBTemp.createFBLoadBanner(WhatsappPage.this, adMobLayout, DataUtilss.fb_banner, mShimmerViewContainer1, rel1);
        } else {
            Log.e("ssdsds", "Else");
            // With neither named source selected, the placeholder is hidden and its shimmer
            // stopped, and a Banner is added to adMobLayout, centred horizontally at the bottom
            // with wrap-content size.
            adMobLayout.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.GONE);
            mShimmerViewContainer1.stopShimmerAnimation();
            Banner startAppBanner = new Banner(WhatsappPage.this);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                           RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adMobLayout.addView(startAppBanner, bannerParameters);
        }

    }
}
