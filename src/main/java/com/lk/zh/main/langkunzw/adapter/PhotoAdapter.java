/*
 * Shows the photo paths from the caller's list in a RecyclerView, with one extra cell at the end
 * that shows the add icon. Both kinds of cell share one layout and differ only in binding: Glide
 * loads the file for a path, and the last cell gets a fixed drawable.
 */
package com.lk.zh.main.langkunzw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lk.zh.main.langkunzw.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The photos picked for a form, followed by an "add photo" cell (view type 1). The list is the
 * caller's own: it changes it and calls notifyDataSetChanged.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private final Context context;
    private final ArrayList<String> photoPaths;

    public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
    }

    public ArrayList<String> getPhotoPaths() {
        return photoPaths;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is the position just past the last photo. Example: 3 paths give photos at 0
        // to 2, the add cell at 3 and a count of 4; an empty list gives only the add cell.
        return position == photoPaths.size() ? TYPE_ADD : TYPE_PHOTO;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Cancels any load left on a recycled photo holder, so it cannot replace the add icon
            // later.
            Glide.with(context).clear(holder.photo);
            holder.photo.setImageResource(R.drawable.photo_add);
        } else {
            Glide.with(context).load(new File(photoPaths.get(position))).into(holder.photo);
        }
    }

    @Override
    public int getItemCount() {
        return photoPaths.size() + 1;
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photo;

        PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo);
        }
    }
}
