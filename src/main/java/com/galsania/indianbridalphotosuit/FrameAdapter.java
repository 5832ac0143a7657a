/*
 * Fills a RecyclerView with frame images from a list of FrameItem, each row an ImageView as wide
 * as its column. A tap stores the row's position in AppConfig.selectedFrame and only then starts
 * Edit_Activity, which can read it. Writing the field before starting the activity is the order
 * the shared state needs.
 */
package com.galsania.indianbridalphotosuit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows each frame; a tap makes it AppConfig.selectedFrame and opens Edit_Activity with it.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {
    private final Context context;
    private final List<FrameItem> items;

    public FrameAdapter(Context context, List<FrameItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Keeps the frame's shape at the column's width.
        view.setAdjustViewBounds(true);
        // Pixels, not density units.
        view.setPadding(16, 16, 16, 16);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(items.get(position).drawableId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than taken from the bind-time position, which
                // RecyclerView may have changed since without rebinding.
                AppConfig.selectedFrame = holder.getAdapterPosition();
                context.startActivity(new Intent(context, Edit_Activity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
