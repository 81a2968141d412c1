/*
 * Feeds a list view straight from a JSONArray, inflating item_note rows and filling each one with
 * a note's content and time.
 */
package com.lk.zh.main.langkunzw.myNote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lk.zh.main.langkunzw.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Notes of app/noteApp/list.do: each item is a JSONObject with ID, CONTENT and INSERT_TIME.
 */
public class NoteAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty array, so getCount is 0 before any setData.
     */
    private JSONArray data = new JSONArray();

    public NoteAdapter(Context context) {
        this.context = context;
    }

    public JSONArray getData() {
        return data;
    }

    /**
     * Replaces the array reference without notifying; callers must call notifyDataSetChanged for
     * the list to redraw.
     */
    public void setData(JSONArray data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.length();
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject returns null, instead of throwing, for an index past the end or for an
        // entry that is not an object.
        return data.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_note, parent, false);
        }
        JSONObject note = data.optJSONObject(position);
        TextView content = convertView.findViewById(R.id.tv_note_content);
        TextView time = convertView.findViewById(R.id.tv_note_time);
        // A null entry shows blank text, and a missing key also gives "" because optString
        // defaults to the empty string.
        content.setText(note == null ? "" : note.optString("CONTENT"));
        time.setText(note == null ? "" : note.optString("INSERT_TIME"));
        return convertView;
    }
}
