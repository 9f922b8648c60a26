/*
 * Shows promoted apps as grid cells, each with a name, an icon loaded from its URL and a blinking
 * install label; tapping a cell opens that app's store page. The list is kept by reference, so
 * CloseActivity's grid and DataUtilss.models share one list.
 */
package velmevik.videodownloader.mediastudio.AllAdsData;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import velmevik.videodownloader.mediastudio.R;

import java.util.ArrayList;

public class AppListAdapterData extends RecyclerView.Adapter<AppListAdapterData.ViewHolder> {
    ArrayList<DataItems> adsModels = new ArrayList<>();
    private Context context;

    /**
     * Leaves context unset, but binding needs context for Glide, the animation and the click, so
     * rows are shown through the two-argument constructor.
     */
    public AppListAdapterData() {
    }

    public AppListAdapterData(Context ctx, ArrayList<DataItems> dataModelArrayList) {
        this.context = ctx;
        this.adsModels = dataModelArrayList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_appstore, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.appName.setText(adsModels.get(position).getAppName());
        // Selecting the name lets it scroll as a marquee when its layout uses marquee ellipsizing.
        holder.appName.setSelected(true);
        // Glide loads the icon asynchronously, and for a recycled view it replaces any earlier
        // request on the same ImageView.
        Glide.with(context).load(adsModels.get(position).getAppIcon()).into(holder.appIcone);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pkg = adsModels.get(position).getAppPackageName();
                // Builds the store details URL from the package name, for example
                // id=com.example.app, and lets the system pick a handler for the ACTION_VIEW
                // intent.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
            }
        });
        // The blink animation is restarted on every bind.
        holder.txtInstall.startAnimation(AnimationUtils.loadAnimation(context, R.anim.blink));

    }

    @Override
    public int getItemCount() {
        return adsModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView appName;
        private ImageView appIcone;
        LinearLayout itemLayout;
        private TextView txtInstall;

        public ViewHolder(View view) {
            super(view);
            appName = view.findViewById(R.id.app_name);
            txtInstall = view.findViewById(R.id.txtInstall);
            appIcone = view.findViewById(R.id.imglogo);
            itemLayout = view.findViewById(R.id.rel);
        }
    }
}
