/*
 * Binds two parallel arrays, titles and icons, to grid cells inflated from item_recycler_grid, one
 * cell per title.
 */
package com.lk.zh.main.langkunzw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lk.zh.main.langkunzw.R;

/**
 * A menu grid: an icon and a title per cell. The first cell carries the badge (a count), hidden when
 * it is empty or "0".
 */
public class RecyclerGridAdapter extends RecyclerView.Adapter<RecyclerGridAdapter.GridHolder> {

    private final Context context;
    private final String[] titles;
    private final int[] icons;
    /**
     * Fixed at construction, so showing a new count needs a new adapter.
     */
    private final String badge;

    public RecyclerGridAdapter(Context context, String[] titles, int[] icons, String badge) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
        this.badge = badge;
    }

    @NonNull
    @Override
    public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GridHolder holder, int position) {
        holder.title.setText(titles[position]);
        // icons is read at the same index as titles, so it must be at least as long as titles.
        holder.icon.setImageResource(icons[position]);
        // Example: "3" shows on cell 0, while null, "" or "0" hide it; every other cell always
        // hides it.
        if (position == 0 && !TextUtils.isEmpty(badge) && !"0".equals(badge)) {
            holder.badge.setText(badge);
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            // Set on every bind because holders are recycled: a holder that showed the badge at
            // position 0 can come back for another cell.
            holder.badge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows titles alone.
        return titles.length;
    }

    static class GridHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView badge;

        GridHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.grid_icon);
            title = itemView.findViewById(R.id.grid_title);
            badge = itemView.findViewById(R.id.grid_badge);
        }
    }
}
