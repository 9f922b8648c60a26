/*
 * Fills a caller's container with an AdMob ad: Admobnative1 builds a native ad view, and
 * creteadmobbanner adds a banner AdView. Both take a placeholder layout and a shimmer, which stay
 * visible until the ad loads; the load callback then sets the placeholder GONE and stops the
 * shimmer. No failure callback is set, so a request that fails leaves the placeholder and shimmer
 * as they are. The banner goes into its container before its request is sent, while the native
 * view is added only once its ad has loaded.
 */
package velmevik.videodownloader.mediastudio.AllAdsData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import velmevik.videodownloader.mediastudio.R;

/**
 * AdMob counterpart of FBTemp: puts a native ad or a banner into a caller-supplied container. The
 * placeholder is hidden and its shimmer stopped only once an ad has loaded.
 */
public class AdsDesingAdmob {

    public static void Admobnative1(final Context context, final FrameLayout frameLayout, String adUnitId, final ShimmerFrameLayout mShimmerViewContainer, final RelativeLayout rel) {
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        rel.setVisibility(View.GONE);
                        mShimmerViewContainer.stopShimmerAnimation();
                        // The container is passed only for layout params; with attach false the
                        // view is added by hand below, after the old content is cleared.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.admob_native, frameLayout, false);
                        TextView headline = adView.findViewById(R.id.ad_headline);
                        TextView body = adView.findViewById(R.id.ad_body);
                        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
                        headline.setText(nativeAd.getHeadline());
                        body.setText(nativeAd.getBody());
                        callToAction.setText(nativeAd.getCallToAction());
                        // Registering the headline, body and call-to-action views before
                        // setNativeAd ties them to this ad, so the SDK handles their clicks.
                        adView.setHeadlineView(headline);
                        adView.setBodyView(body);
                        adView.setCallToActionView(callToAction);
                        adView.setNativeAd(nativeAd);
                        // Clearing first makes a second load replace the earlier ad instead of
                        // stacking under it.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void creteadmobbanner(Context context, RelativeLayout banner, String adUnitId, final ShimmerFrameLayout mShimmerViewContainer, final RelativeLayout rel) {
        AdView adView = new AdView(context);
        // BANNER is AdMob's standard fixed banner size.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        // The AdView is added before loading, so it is the container's first child at once;
        // AdsTest relies on finding it there.
        banner.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                rel.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmerAnimation();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
