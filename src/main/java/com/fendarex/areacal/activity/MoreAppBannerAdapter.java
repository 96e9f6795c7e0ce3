package com.fendarex.areacal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendarex.areacal.R;

import java.util.ArrayList;

/**
 * Grid cells of other apps; a tap opens the app's store page.
 */
public class MoreAppBannerAdapter extends RecyclerView.Adapter<MoreAppBannerAdapter.ViewHolder> {
    private ArrayList<CommonAllApp> apps;
    private Context context;

    public MoreAppBannerAdapter(ArrayList<CommonAllApp> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured for the click listener; a recycled holder gets a new listener on rebinding, so
        // a tap always opens the app bound there.
        final CommonAllApp app = apps.get(position);
        holder.image.setImageResource(app.getImage());
        holder.name.setText(app.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
                // Starting an activity from a context that is not an activity, such as the
                // application context, needs a new task.
                if (!(context instanceof Activity))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_app);
            name = itemView.findViewById(R.id.txt_app_name);
        }
    }
}
