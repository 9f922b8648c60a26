/*
 * Builds a ViewPager in code over a SliderAdapter of the status folder's images. It also provides
 * statusFiles, which VideoFragment uses for its videos.
 */
package velmevik.videodownloader.mediastudio.WhatsAppSaver;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Image tab of the status screen: the pictures of the status folder, newest first, one zoomable
 * page each.
 */
public class PhotoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(getContext());
        // A view made in code has no id; the generated one lets the pager's state be saved with
        // the view hierarchy.
        pager.setId(View.generateViewId());
        pager.setAdapter(new SliderAdapter(getContext(), statusFiles(".jpg", ".jpeg", ".png")));
        return pager;
    }

    /**
     * The files of the status folder (external storage plus WhatsappPage.pathes) whose names end
     * with one of the endings, newest first. A missing folder gives an empty list.
     */
    static List<File> statusFiles(String... endings) {
        // listFiles also gives null when the path is not a folder or cannot be read, and both
        // cases end in the empty list below.
        File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + WhatsappPage.pathes).listFiles();
        List<File> list = new ArrayList<>();
        if (files == null) {
            return list;
        }
        // Comparing o2 before o1 sorts in descending order, so a file modified at 200 comes ahead
        // of one modified at 100.
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File o1, File o2) {
                return Long.compare(o2.lastModified(), o1.lastModified());
            }
        });
        for (File file : files) {
            for (String ending : endings) {
                // The ending is matched against the lower-cased name, so "IMG.JPG" counts for
                // ".jpg"; an ending passed in upper case would never match.
                if (file.getName().toLowerCase().endsWith(ending)) {
                    list.add(file);
                }
            }
        }
        return list;
    }
}
