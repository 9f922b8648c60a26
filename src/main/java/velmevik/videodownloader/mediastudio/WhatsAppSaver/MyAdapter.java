/*
 * Supplies the pager's pages: position 0 builds a PhotoFragment, position 1 a VideoFragment, and
 * the page count is whatever number the caller passes in.
 */
package velmevik.videodownloader.mediastudio.WhatsAppSaver;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyAdapter extends FragmentPagerAdapter {

    private Context context;
    int count;

    public MyAdapter(Context ctx, FragmentManager fm, int totalCount) {
        super(fm);
        context = ctx;
        count = totalCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 yields null, so the count passed to the constructor must
        // not exceed 2.
        switch(position){
            case 0:
                return new PhotoFragment();
            case 1:
                return new VideoFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return count;
    }

}
