/*
 * Home screen activity that picks its ad behaviour from the string in AdsConst.isadd: "admob" or
 * "facebook" (any case) show an interstitial on entry and load that network's native ad, and any
 * other value initializes StartApp and loads its native ads instead. The Start and My Videos
 * buttons repeat the same three-way choice, so each path still reaches MainActivity or
 * MySaveVideos. A small menu swaps visibility with the share_more button and offers policy, share
 * and rate actions. On the first launch only, dwdcount reports the package name to the server
 * once.
 */
package velmevik.videodownloader.mediastudio;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.onesignal.OneSignal;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import velmevik.videodownloader.mediastudio.AllAdsData.AdsConst;
import velmevik.videodownloader.mediastudio.AllAdsData.AdsDesingAdmob;
import velmevik.videodownloader.mediastudio.AllAdsData.AppCallApi;
import velmevik.videodownloader.mediastudio.AllAdsData.CloseActivity;
import velmevik.videodownloader.mediastudio.AllAdsData.CustomDialog;
import velmevik.videodownloader.mediastudio.AllAdsData.DataUtilss;
import velmevik.videodownloader.mediastudio.AllAdsData.FBAdsLoader1;
import velmevik.videodownloader.mediastudio.AllAdsData.FBTemp;
import velmevik.videodownloader.mediastudio.AllAdsData.LoderAdmobAds1;
import velmevik.videodownloader.mediastudio.AppMainPages.MainActivity;
import velmevik.videodownloader.mediastudio.AppMainPages.MySaveVideos;
import velmevik.videodownloader.mediastudio.AppMainPages.Policy_App;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HomePage extends Activity {

    /**
     * Preference key whose boolean records that this install has already been seen by
     * checkNewInstall.
     */
    private static String INSTALL_PREF = "new_install";
    ImageView myvideos, start,shareMore,policy,rate,share,back;
    RelativeLayout relativeLayout;
    private ShimmerFrameLayout native_ad_container12;
    RelativeLayout rel2;
    LinearLayout linear;
    NativeAdLayout native_ad_container;
    /**
     * Both StartApp objects are created at field initialization with this activity as their
     * context; startAppAd serves the two button handlers and startAppNativeAd is read back inside
     * nativeAdListener.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The same comparison is made again in the click handlers and in the native ad section, so
        // all three agree on which network is active for this screen.
        if (AdsConst.isadd.equalsIgnoreCase("admob")){
            try {
                // Any exception from showing the interstitial is caught here so that onCreate
                // still goes on to build the layout.
                LoderAdmobAds1.showInterstitialAd();
            }catch (Exception e){}
        }else if (AdsConst.isadd.equalsIgnoreCase("facebook")){
            try {
              FBAdsLoader1.showInterstitialAd();
            }catch (Exception e){}
        }else{
            // The StartApp branch needs the SDK initialized here with the id from DataUtilss
            // before startAppAd or startAppNativeAd are used later in this method and in the click
            // handlers.
            StartAppSDK.init(this, DataUtilss.startappid, new SDKAdPreferences().setAge(35).setGender(SDKAdPreferences.Gender.MALE), true);
            StartAppAd.disableSplash();
        }


        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.main);
        OneSignal.startInit(this).init();
        // checkNewInstall returns false only on the first run, because it writes the flag as it
        // reads it, so dwdcount is sent once unless the app's preferences are cleared.
        if(!checkNewInstall(this)) {
            dwdcount();
        }
        myvideos = findViewById(R.id.myvideos);
        start = findViewById(R.id.start);

        // The dialog is created before the click listeners that show and dismiss it are attached.
        pd=new CustomDialog(this);

        shareMore=findViewById(R.id.share_more);
        relativeLayout=findViewById(R.id.menu_lay);
        policy=findViewById(R.id.pp);
        rate=findViewById(R.id.rate);
        share=findViewById(R.id.share);
        back=findViewById(R.id.back);
        // The back and share_more buttons swap visibility with the menu layout, so only one of the
        // menu and its opener is shown at a time.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayout.setVisibility(View.GONE);
                shareMore.setVisibility(View.VISIBLE);

            }
        });
        shareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayout.setVisibility(View.VISIBLE);
                shareMore.setVisibility(View.GONE);

            }
        });
        // Each menu action first collapses the menu, so the opener button is visible again on
        // return.
        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayout.setVisibility(View.GONE);
                shareMore.setVisibility(View.VISIBLE);
                Intent myIntent2 = new Intent(HomePage.this, Policy_App.class);
                startActivity(myIntent2);

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayout.setVisibility(View.GONE);
                shareMore.setVisibility(View.VISIBLE);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is the store listing URL built from this app's package name.
                String shareBodyText ="https://play.google.com/store/apps/details?id="+getPackageName();;
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                startActivity(Intent.createChooser(sendIntent, "Share via"));

            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayout.setVisibility(View.GONE);
                shareMore.setVisibility(View.VISIBLE);
                // The market: scheme is tried first; if no installed app handles it,
                // ActivityNotFoundException falls back to the web listing URL.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For admob or facebook, only a progress dialog is shown for 1500 ms before
                // MainActivity opens, since their interstitial is shown in onCreate instead.
                if (AdsConst.isadd.equalsIgnoreCase("admob")||AdsConst.isadd.equalsIgnoreCase("facebook")){
                    pd.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                            Intent myIntent2 = new Intent(HomePage.this, MainActivity.class);
                            startActivity(myIntent2);
                        }
                    }, 1500);
                }else {
                    // MainActivity is opened both when the ad is closed and when it could not be
                    // shown, so the user always moves on whichever way the ad ends.
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            Intent myIntent2 = new Intent(HomePage.this, MainActivity.class);
                            startActivity(myIntent2);

                        }

                        @Override
                        public void adDisplayed(Ad ad) {
                        }

                        @Override
                        public void adClicked(Ad ad) {
                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            Intent myIntent2 = new Intent(HomePage.this, MainActivity.class);
                            startActivity(myIntent2);

                        }
                    });
                }
            }
        });

        // Mirrors the Start handler, with MySaveVideos as the target screen.
        myvideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdsConst.isadd.equalsIgnoreCase("admob")||AdsConst.isadd.equalsIgnoreCase("facebook")){
                    pd.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                            Intent myIntent2 = new Intent(HomePage.this, MySaveVideos.class);
                            startActivity(myIntent2);
                        }
                    }, 1500);
                }else {
                    // As with Start, both adHidden and adNotDisplayed lead to MySaveVideos.
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            Intent myIntent2 = new Intent(HomePage.this, MySaveVideos.class);
                            startActivity(myIntent2);

                        }

                        @Override
                        public void adDisplayed(Ad ad) {
                        }

                        @Override
                        public void adClicked(Ad ad) {
                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            Intent myIntent2 = new Intent(HomePage.this, MySaveVideos.class);
                            startActivity(myIntent2);

                        }
                    });
                }

            }
        });

        /*start nativemain*/
        rel2 = findViewById(R.id.rel2);
        // The shimmer placeholder animates while a native ad loads; the admob and facebook loaders
        // receive it together with rel2.
        native_ad_container12 = findViewById(R.id.native_ad_container12);
        native_ad_container12.startShimmerAnimation();
        linear = findViewById(R.id.linear);

        if (AdsConst.isadd.equalsIgnoreCase("admob")) {
            AdsDesingAdmob.Admobnative1(this,findViewById(R.id.ad_native),DataUtilss.ad_native,native_ad_container12,rel2);

        } else if (AdsConst.isadd.equalsIgnoreCase("facebook")){
            native_ad_container = findViewById(R.id.native_ad_container33);
            FBTemp.loadNativeAd(HomePage.this,native_ad_container, DataUtilss.fb_native3,native_ad_container12,rel2,linear);

        } else {
            // StartApp native ads go into linear instead, so the placeholder and rel2 are hidden
            // and the animation stopped right away.
            rel2.setVisibility(View.GONE);
            native_ad_container12.setVisibility(View.GONE);
            native_ad_container12.stopShimmerAnimation();

            // Five ads are requested with images fetched automatically; nativeAdListener then uses
            // only the first.
            startAppNativeAd.loadAd(new NativeAdPreferences()
                            .setAdsNumber(5)                // Load 5 native ads
                            .setAutoBitmapDownload(true)    // Retrieve ad's images automatically
                            .setPrimaryImageSize(2),
                    nativeAdListener);

        }



    }






    /*Start app native view*/

    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad arg0) {
            // If the list is empty, nad stays null and the container is left unchanged.
            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
            NativeAdDetails nad = null;
            if (ads.size() > 0) {
                nad = ads.get(0);
            }
            if (nad == null) {
                return;
            } else {
                LinearLayout lin = findViewById(R.id.linear);
                LayoutInflater inflater = LayoutInflater.from(HomePage.this);
                // Inflating with attachToRoot false and then calling addView gives the row the
                // parent's layout params and adds it exactly once.
                LinearLayout adview = (LinearLayout) inflater.inflate(R.layout.adnative_startapp_small,lin, false);
                lin.addView(adview);
                TextView textTitle = adview.findViewById(R.id.texttitle);
                textTitle.setText("Title: " + nad.getTitle());
                RatingBar rb = adview.findViewById(R.id.ratingBar);
                TextView txtrating = adview.findViewById(R.id.textrating);
                txtrating.setText("" + nad.getRating());
                // The star rating uses only the first character of the rating text, so a rating of
                // 4.5 gives the text "4.5", then '4', then 4 stars.
                rb.setRating(Integer.parseInt(String.valueOf(txtrating.getText().toString().charAt(0))));
                ImageView imageView = adview.findViewById(R.id.imageView);
                ImageView big_image = adview.findViewById(R.id.big_image);
                imageView.setImageBitmap(nad.getImageBitmap());
                big_image.setImageBitmap(nad.getSecondaryImageBitmap());
                // Clicks are registered on the whole linear container, not only on the inflated
                // row.
                nad.registerViewForInteraction(lin);
            }
        }

        // On failure an error message is added to the same container the ad would have filled.
        @Override
        public void onFailedToReceiveAd(Ad arg0) {
            LinearLayout lin = findViewById(R.id.linear);
            TextView tv = new TextView(HomePage.this);
            tv.setText("Error while loading Native Ad");
            lin.addView(tv);
        }
    };


    /**
     * The flag lives in a private preferences file named after the package; the first call finds
     * false, stores true and returns false, and every later call returns true.
     */
    public static boolean checkNewInstall(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean isInstalled = sharedPreferences.getBoolean(INSTALL_PREF, false);
        if (!isInstalled) {
            sharedPreferences
                    .edit()
                    .putBoolean(INSTALL_PREF, true)
                    .commit();
        }
        // Returns the value read before the write, so the first run reports false even though true
        // is now stored.
        return isInstalled;
    }

    /**
     * Builds a Retrofit client on AdsConst.BASE_URL with the scalars converter so the reply
     * arrives as a plain String, then posts the package name asynchronously; the result is only
     * logged.
     */
    private void dwdcount() {

        final Retrofit retrofit  = new Retrofit.Builder()
                .baseUrl(AdsConst.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        final AppCallApi appCallApi = retrofit.create(AppCallApi.class);
        Call<String> call = appCallApi.postdwn(getPackageName());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i("Responsestring", String.valueOf(response.body()));
                // A successful reply with a null body logs an empty-response message; an
                // unsuccessful one logs nothing beyond the body written just above.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.i("onSuccess", response.body());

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

    /**
     * Assigned in onCreate before any listener that shows it can run.
     */
    CustomDialog pd;
    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, and CloseActivity is then started on top.
        super.onBackPressed();
        Intent homeIntent = new Intent(HomePage.this, CloseActivity.class);
        startActivity(homeIntent);
    }


}
