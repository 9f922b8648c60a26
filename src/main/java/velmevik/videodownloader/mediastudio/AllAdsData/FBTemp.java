/*
 * Static helpers that fill caller-supplied layouts with Facebook ads: a native-ad scroll view,
 * native banners, standard banners and a hand-bound native ad. Most variants take a shimmer
 * placeholder plus a RelativeLayout overlay; they hide the overlay and stop the shimmer only on a
 * successful load, so on error the placeholder stays. Results are kept in static fields that each
 * call overwrites. loadNativeAd also stores its views statically so that inflateAd, run from the
 * load callback, can find them; inflateAd relies on loadNativeAd having set them first.
 */
package velmevik.videodownloader.mediastudio.AllAdsData;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.shimmer.ShimmerFrameLayout;

import velmevik.videodownloader.mediastudio.R;

import java.util.ArrayList;
import java.util.List;

public class FBTemp {
    /**
     * Last ad requested by loadNativeAd; onAdLoaded compares the callback's ad against it to drop
     * stale loads.
     */
    public static NativeAd nativeAd;
    /**
     * Root of the layout most recently inflated by inflateAd.
     */
    public static LinearLayout adView;
    /**
     * View that holds ad_choices_container, taken from loadNativeAd's llad argument rather than
     * from the inflated layout.
     */
    public static View llad;
    public static NativeAdLayout nativeAdLayout;
    public static RelativeLayout rel;
    public static ShimmerFrameLayout mShimmerViewContainer1;
    public static Context appCntxt;
    /**
     * Manager from the latest loadFbNative call; its scroll view reads ads from it.
     */
    public static NativeAdsManager manager;
    public static AdView fbBannerAdView;
    public static NativeBannerAd mNativeBannerAd;
    public static NativeAdScrollView nativeAdScrollView;

    /**
     * Asks the manager for a single ad and, once it loads, appends a scroll view of height-300
     * native templates to the container.
     */
    public static void loadFbNative(Context context, NativeAdLayout native_ad_container, String native_ad_unit_facebook, ShimmerFrameLayout mShimmerViewContainer, RelativeLayout  rel) {


        manager = new NativeAdsManager(context, native_ad_unit_facebook, 1);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {

                // Loading finished, so the placeholder overlay is removed and its animation
                // stopped before the real ad appears.
                rel.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmerAnimation();
                nativeAdScrollView = new NativeAdScrollView(context, manager, NativeAdView.Type.HEIGHT_300);
                native_ad_container.addView(nativeAdScrollView);
            }

            // Errors are ignored, so the shimmer keeps running and nothing is added.
            @Override
            public void onAdError(AdError adError) {

            }
        });
        // ALL pre-caches the ad's media before onAdsLoaded fires.
        manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);

    }
     /**
      * Variant without placeholders: on load it renders a 100-high native banner template into the
      * container, and it does nothing on error.
      */
     public static void loadFbNativebanner(Context context, NativeAdLayout native_ad_container, String native_ad_unit_facebook) {
         mNativeBannerAd = new NativeBannerAd(context, native_ad_unit_facebook);
         mNativeBannerAd.setAdListener(new NativeAdListener() {
             @Override
             public void onError(Ad ad, AdError adError) {

             }

             @Override
             public void onAdLoaded(Ad ad) {

                 View adView = NativeBannerAdView.render(context, mNativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                 native_ad_container.addView(adView);
             }

             @Override
             public void onAdClicked(Ad ad) {

             }

             @Override
             public void onLoggingImpression(Ad ad) {

             }

             @Override
             public void onMediaDownloaded(Ad ad) {

             }
         });
         mNativeBannerAd.loadAd();
     }
    /**
     * Same as the variant above, but it also clears the shimmer placeholder and renders the
     * smaller 50-high template.
     */
    public static void loadFbNativebanner(Context context, NativeAdLayout native_ad_container, String native_ad_unit_facebook, ShimmerFrameLayout mShimmerViewContainer, RelativeLayout rel) {
         mNativeBannerAd = new NativeBannerAd(context, native_ad_unit_facebook);
         mNativeBannerAd.setAdListener(new NativeAdListener() {
             @Override
             public void onError(Ad ad, AdError adError) {

                 // Failure is only logged, and the placeholder stays visible.
                 Log.e("ERRORAD",adError.getErrorMessage());
             }

             @Override
             public void onAdLoaded(Ad ad) {

                 rel.setVisibility(View.GONE);
                 mShimmerViewContainer.stopShimmerAnimation();
                 View adView = NativeBannerAdView.render(context, mNativeBannerAd, NativeBannerAdView.Type.HEIGHT_50);
                 native_ad_container.addView(adView);
             }

             @Override
             public void onAdClicked(Ad ad) {

             }

             @Override
             public void onLoggingImpression(Ad ad) {

             }

             @Override
             public void onMediaDownloaded(Ad ad) {

             }
         });
         mNativeBannerAd.loadAd();
     }
    /**
     * Attaches a 50-high banner to the layout before loading; when it loads, the view is already
     * in place and only the placeholder needs hiding.
     */
    public static void createFBLoadBanner(Context context, RelativeLayout banner, String native_ad_unit_facebook, ShimmerFrameLayout mShimmerViewContainer, RelativeLayout  rel) {

        fbBannerAdView = new AdView(context, native_ad_unit_facebook, AdSize.BANNER_HEIGHT_50);

// Add the ad view to your activity layout
        banner.addView(fbBannerAdView);

        fbBannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // No retry; the banner view stays attached but empty.
                Log.e("errorbaner",adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {


                rel.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmerAnimation();




            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbBannerAdView.loadAd();

    }
    /**
     * Identical to createFBLoadBanner except for the 90-high banner size.
     */
    public static void createFBLoadBanner2(Context context, RelativeLayout banner, String native_ad_unit_facebook, ShimmerFrameLayout mShimmerViewContainer, RelativeLayout  rel) {

        fbBannerAdView = new AdView(context, native_ad_unit_facebook, AdSize.BANNER_HEIGHT_90);

// Add the ad view to your activity layout
        banner.addView(fbBannerAdView);

        fbBannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("errorbaner",adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {


                rel.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmerAnimation();




            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbBannerAdView.loadAd();

    }



    /**
     * Starts loading one native ad whose views are bound by hand in inflateAd rather than rendered
     * from a template.
     */
    public static void loadNativeAd(Context context,
                                    NativeAdLayout adsContainer,
                                    String fbplacementtkey,
                                    ShimmerFrameLayout mShimmerViewContainer,
                                    RelativeLayout rel,
                                    LinearLayout llad
    ) {

        // Saved statically for inflateAd; a second call before the first ad loads replaces them,
        // and the first ad is then ignored by the identity check.
        appCntxt = context;
        mShimmerViewContainer1 = mShimmerViewContainer;
        FBTemp.rel = rel;
        nativeAdLayout = adsContainer;
        FBTemp.llad = llad;

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(appCntxt, fbplacementtkey);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("Adrreee", String.valueOf(adError.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore callbacks for an ad other than the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {}
        });
        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Fills facebook_native_ad_layout2 with the ad's text, icon and media, adds it to the saved
     * container, and makes the title and button clickable.
     */
    private static void inflateAd(NativeAd nativeAd) {
        mShimmerViewContainer1.stopShimmerAnimation();
        rel.setVisibility(View.GONE);




        // Unregister last ad
        nativeAd.unregisterView();


        LayoutInflater inflater = LayoutInflater.from(appCntxt);
        // Inflated with attachToRoot false so the parent's layout params apply, then added
        // explicitly on the next line.
        adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_ad_layout2, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // The AdChoices slot is looked up in llad, not in the freshly inflated adView.
        LinearLayout adChoicesContainer = llad.findViewById(R.id.ad_choices_container);


        AdOptionsView adOptionsView = new AdOptionsView(appCntxt, nativeAd, nativeAdLayout);
        // Clearing first keeps only one options view when an ad is inflated again into the same
        // slot.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle =  adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia =  adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody =  adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);



        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to clicks; the media and icon views
        // are handed over for the SDK to fill.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);








    }

}
