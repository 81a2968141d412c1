/*
 * Feeds a GridView-style list from a list of {id, name} string pairs, showing element 1 of each
 * pair as the text of one cell; the list is set as a whole through setLinkedHashMap.
 */
package com.lk.zh.main.langkunzw.select_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lk.zh.main.langkunzw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The people picked so far, in a grid: one name per cell. Each entry is {id, name}.
 */
public class GridAdapter extends BaseAdapter {

    private final Context context;
    private List<String[]> list = new ArrayList<>();

    public GridAdapter(Context context) {
        this.context = context;
    }

    public void setLinkedHashMap(List<String[]> list) {
        // Keeps the caller's list object itself; null becomes an empty list, so getCount returns 0
        // rather than failing.
        this.list = list == null ? new ArrayList<String[]>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is given and inflates a new one only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_grid, parent, false);
        }
        TextView name = convertView.findViewById(R.id.select_name);
        name.setText(list.get(position)[1]);
        return convertView;
    }
}
