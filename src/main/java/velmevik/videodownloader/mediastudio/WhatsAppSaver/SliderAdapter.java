/*
 * Shows a swipeable list of image files, one zoomable PhotoView page per file, with Glide loading
 * each file into its page. The pager calls instantiateItem to build and attach a page and keeps
 * the returned view as that page's key. It later calls destroyItem with the same key to detach it,
 * and the page count follows the list size.
 */
package velmevik.videodownloader.mediastudio.WhatsAppSaver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import velmevik.videodownloader.mediastudio.R;

import java.io.File;
import java.util.List;

public class SliderAdapter extends PagerAdapter {


    Context context;
    List<File> fileList;
    LayoutInflater inflater;
    File[] images;

    @Override
    public int getCount() {
        return fileList.size();
    }

    /**
     * instantiateItem returns the page view itself as its key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container explicitly a few lines
        // below and then returned as the key.
        @SuppressWarnings("deprecation")
        final View itemView = inflater.inflate(R.layout.item, container,
                false);
        PhotoView imageView = itemView.findViewById(R.id.picDetImg);

        // If the file cannot be decoded, the error drawable is shown in its place.
        Glide.with(context)
                .load(fileList.get(position))
                .error(R.drawable.error)
                .into(imageView);

        container.addView(itemView);

        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

            }
        });



        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    public SliderAdapter(Context context, List<File> fileList) {
        this.context = context;
        this.fileList = fileList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
