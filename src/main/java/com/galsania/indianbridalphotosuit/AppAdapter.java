/*
 * Builds a RecyclerView's rows from a list of AppItem. onCreateViewHolder makes a bare, centred
 * TextView. onBindViewHolder fills it with the item's label and icon, and sets a click that hands
 * the item's link to whatever app can view it.
 */
package com.galsania.indianbridalphotosuit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each app as its icon over its label; a tap opens the app's link.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.Holder> {
    /**
     * Used both to build each row's view and to start the viewing activity on a tap.
     */
    private final Context context;
    private final List<AppItem> apps;

    public AppAdapter(Context context, List<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Made in code with no layout file, so the row's whole look is set here; the padding
        // values are pixels.
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 16, 8, 16);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click listener below can read this row's item.
        final AppItem app = apps.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(app.label);
        // The icon goes in the top slot, so it sits above the text; 0 leaves the other three slots
        // empty.
        view.setCompoundDrawablesWithIntrinsicBounds(0, app.iconId, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on the parsed link lets the system choose the app that opens it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
