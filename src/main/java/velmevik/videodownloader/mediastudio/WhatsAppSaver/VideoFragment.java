/*
 * Turns each ".mp4" file from PhotoFragment.statusFiles into a SavedImageModel and shows them
 * through ImageAdapter. The list is built once per view creation, so files added later show only
 * after the view is made again.
 */
package velmevik.videodownloader.mediastudio.WhatsAppSaver;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import velmevik.videodownloader.mediastudio.AllAdapter.ImageAdapter;
import velmevik.videodownloader.mediastudio.SavedImageModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Video tab of the status screen: the videos of the status folder in a grid, newest first; a tap
 * plays one.
 */
public class VideoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<SavedImageModel> items = new ArrayList<>();
        for (File file : PhotoFragment.statusFiles(".mp4")) {
            SavedImageModel item = new SavedImageModel();
            // Name and filename both take the bare file name; the grid cell shows the name.
            item.setName(file.getName());
            item.setFilename(file.getName());
            // ImageAdapter plays the file Uri and loads the thumbnail from the absolute path.
            item.setUri(Uri.fromFile(file));
            item.setPath(file.getAbsolutePath());
            items.add(item);
        }
        RecyclerView recyclerView = new RecyclerView(getContext());
        // Two cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(new ImageAdapter(getContext(), items));
        return recyclerView;
    }
}
