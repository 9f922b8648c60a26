/*
 * Shows a list of SavedImageModel items as cells from the saved_item layout, each with the model's
 * name and a Glide thumbnail loaded from its path, and starts VideoPlay with the model's uri on a
 * tap. getItemCount reads the list's current size, so a caller that changes the list must also
 * notify the adapter.
 */
package velmevik.videodownloader.mediastudio.AllAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import velmevik.videodownloader.mediastudio.AppMainPages.VideoPlay;
import velmevik.videodownloader.mediastudio.R;
import velmevik.videodownloader.mediastudio.SavedImageModel;

import java.util.ArrayList;

/**
 * Grid of saved files, one thumbnail and label each; tapping a cell plays that file.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference as given, and positions from onBindViewHolder index straight into it.
     */
    private ArrayList<SavedImageModel> list;

    public ImageAdapter(Context context, ArrayList<SavedImageModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.saved_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SavedImageModel model = list.get(position);
        holder.name.setText(model.getName());
        // A path that Glide cannot load shows the error drawable instead of a thumbnail.
        Glide.with(context).load(model.getPath()).error(R.drawable.error).into(holder.thumb);
        // The listener captures this position's model, so a recycled holder gets a new listener
        // for its new model on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlay.class);
                // The uri goes as a string under "playurl", the key VideoPlay parses back into a
                // Uri.
                intent.putExtra("playurl", model.getUri().toString());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumb;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            // The two child views are looked up once per holder, so binding does not search the
            // layout again.
            thumb = itemView.findViewById(R.id.thumb);
            name = itemView.findViewById(R.id.name);
        }
    }
}
