/*
 * Lists download options from a VideoModel list, one rv_one row per entry, and labels each row
 * from its quality and size strings. The adapter keeps the caller's list by reference rather than
 * copying it.
 */
package velmevik.videodownloader.mediastudio.AllAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import velmevik.videodownloader.mediastudio.R;
import velmevik.videodownloader.mediastudio.VideoModel;

import java.util.ArrayList;

public class MYAllVideoAdapter extends RecyclerView.Adapter<MYAllVideoAdapter.MyViewHolder> {

    private LayoutInflater inflater;

    private ArrayList<VideoModel> dataModelArrayList;

    public MYAllVideoAdapter(Context ctx, ArrayList<VideoModel> dataModelArrayList) {

        inflater = LayoutInflater.from(ctx);
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_one, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // The label is chosen per row: "hd" or "sd" in any case marks a video, so quality "HD"
        // with size "12 MB" gives "HD Video Download (12 MB)".
        if (dataModelArrayList.get(position).getQuality().equalsIgnoreCase("hd") || dataModelArrayList.get(position).getQuality().equalsIgnoreCase("sd")) {
            holder.quality.setText(dataModelArrayList.get(position).getQuality() + " Video Download"   + " (" + dataModelArrayList.get(position).getSize() + ")");

        } else if (dataModelArrayList.get(position).getQuality().contains("kbps")) {
            // This is checked only after the hd/sd test, and the "kbps" match is case-sensitive:
            // "128kbps" becomes "128kbps Audio Download (size)", while "128KBPS" falls through to
            // the next branch.
            holder.quality.setText(dataModelArrayList.get(position).getQuality() + " Audio Download" + " ("+ dataModelArrayList.get(position).getSize() + ")" );

        }else {
            // Any other quality gets no suffix, only the quality followed by the size in brackets.
            holder.quality.setText(dataModelArrayList.get(position).getQuality() + " (" + dataModelArrayList.get(position).getSize() + ")");
        }

    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView quality;
        LinearLayout linear;

        public MyViewHolder(View itemView) {
            super(itemView);
            quality = itemView.findViewById(R.id.quality);
            linear = itemView.findViewById(R.id.linear);

        }
    }
}
