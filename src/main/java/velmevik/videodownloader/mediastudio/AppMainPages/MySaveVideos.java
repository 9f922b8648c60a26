/*
 * Shows the files in Pictures/all social mediastudio Downloads on external storage as a two-column
 * grid, newest first. onCreate first tries an interstitial from the loader that AdsConst.isadd
 * selects. It then builds the RecyclerView with an ImageAdapter over getData(), which reads the
 * directory once, so files added while the screen is open do not appear. The banner slot follows
 * the same admob/facebook choice, with a StartApp banner for any other value.
 */
package velmevik.videodownloader.mediastudio.AppMainPages;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.startapp.android.publish.ads.banner.Banner;

import velmevik.videodownloader.mediastudio.AllAdapter.ImageAdapter;
import velmevik.videodownloader.mediastudio.AllAdsData.AdsConst;
import velmevik.videodownloader.mediastudio.AllAdsData.AdsDesingAdmob;
import velmevik.videodownloader.mediastudio.AllAdsData.DataUtilss;
import velmevik.videodownloader.mediastudio.AllAdsData.FBAdsLoader;
import velmevik.videodownloader.mediastudio.AllAdsData.FBTemp;
import velmevik.videodownloader.mediastudio.AllAdsData.LoaderAdmobAds;
import velmevik.videodownloader.mediastudio.R;
import velmevik.videodownloader.mediastudio.SavedImageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MySaveVideos extends AppCompatActivity {
    // Adapter class object
    private ImageAdapter recyclerViewAdapter;
    // RecyclerView object
    private RecyclerView recyclerView;
    // Grid layout manager object
    RecyclerView.LayoutManager manager;
    // to view all files in a directory
    private File[] files;
    RelativeLayout ads,rel1;
    private ShimmerFrameLayout mShimmerViewContainer1;

    /**
     * Both loaders are built in onCreate right before their static showInterstitialAd call; only
     * the branch matching isadd creates one.
     */
    private FBAdsLoader fbAdsLoader;
    private LoaderAdmobAds admobAdsLoader;






    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from creating or showing the interstitial is logged and ignored, so the
        // screen still opens.
        if (AdsConst.isadd.equalsIgnoreCase("admob")) {
            try {
                admobAdsLoader = new LoaderAdmobAds(this);
                LoaderAdmobAds.showInterstitialAd();
            } catch (Exception e) {
                Log.e("kjbkjbj", String.valueOf(e));
            }

        } else if (AdsConst.isadd.equalsIgnoreCase("facebook")) {
            Log.e("kjbkjbj", "dddddddd");
            try {
                fbAdsLoader = new FBAdsLoader(this);
                FBAdsLoader.showInterstitialAd();
            } catch (Exception e) {
                Log.e("kjbkjbj", String.valueOf(e));
            }
        }
        // on below line we are setting content view for our layout
        setContentView(R.layout.myvideos);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // on below line we are initializing our recycler view.
        recyclerView = findViewById(R.id.recycler);
        // on below line we are setting fixed size to recycler view.
        recyclerView.setHasFixedSize(true);
        // on below line we are setting a grid layout manager to our recycler view.
        manager = new GridLayoutManager(this,2);
        // on below line we are setting layout
        // manager to our recycler view.
        recyclerView.setLayoutManager(manager);
        // getData runs synchronously on the main thread, before the adapter is attached.
        recyclerViewAdapter = new ImageAdapter(this, getData());
        recyclerView.setAdapter(recyclerViewAdapter);
        // on below line we are setting
        // recycler view data to our adapter.
        recyclerViewAdapter.notifyDataSetChanged();
        // on below line we are setting adapter for our recycler view.
        recyclerView.setAdapter(recyclerViewAdapter);
        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MySaveVideos.this.finish();
            }
        });

        rel1 = findViewById(R.id.rel1);
        mShimmerViewContainer1 = findViewById(R.id.native_ad_container1);
        mShimmerViewContainer1.startShimmerAnimation();
        RelativeLayout adMobView = findViewById(R.id.adMobView);


        // Same provider choice as the interstitial above. The named loaders receive the shimmer
        // and rel1 to manage.
        if (AdsConst.isadd.equalsIgnoreCase("admob")) {
            AdsDesingAdmob.creteadmobbanner(this,adMobView, DataUtilss.ad_banner3,
                    mShimmerViewContainer1, rel1);
        } else if (AdsConst.isadd.equalsIgnoreCase("facebook")) {
            FBTemp.createFBLoadBanner(this, adMobView, DataUtilss.fb_banner,mShimmerViewContainer1,rel1);
        } else{
            Log.e("ssdsds","Else");
            // In the fallback branch the slot is made visible, and the placeholder is hidden and
            // stopped before the StartApp banner is added.
            adMobView.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.GONE);
            mShimmerViewContainer1.stopShimmerAnimation();
            Banner startAppBanner = new Banner(this);
            // The banner wraps its content, centered horizontally and pinned to the bottom of the
            // slot.
            RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adMobView.addView(startAppBanner, bannerParameters);
        }
    }

    /**
     * Builds one SavedImageModel per file, numbered from 1 after sorting, so "Saved Stories: 1" is
     * the newest. The directory path matches the save location used by MoreDownload.
     */
    private ArrayList<SavedImageModel> getData() {
        ArrayList<SavedImageModel> list=new ArrayList<>() ;
        SavedImageModel imageModel;
        //get the path of the save image
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Target directory on the external storage
        File targetDirector = new File( path+"/"+ Environment.DIRECTORY_PICTURES+ "/all social mediastudio Downloads");
        // getting the list of files on the folder
        files = targetDirector.listFiles();
        try {
            // newest files first
            Arrays.sort(files, new Comparator() {
                public int compare(Object o1, Object o2) {

                    // Sorts in descending lastModified order: a file stamped 2000 ms comes before
                    // one stamped 1000 ms. Equal stamps return 0 and keep their listing order,
                    // because Arrays.sort on objects is stable.
                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                        return -1;
                    } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });
            // If an exception is thrown partway through, the models already added are still
            // returned.
            for (int i=0;i<files.length;i++){
                File file=files[i];
                imageModel=new SavedImageModel();
                imageModel.setName("Saved Stories: "+(i+1));
                imageModel.setFilename(file.getName());
                imageModel.setUri(Uri.fromFile(file));
                imageModel.setPath(files[i].getAbsolutePath());
                list.add(imageModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
