/*
 * Builds a fragment that shows one image from a URL. getInstance stores the URL in the arguments
 * bundle, and onCreateView reads it back and asks Glide to load it into the image view.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lk.zh.main.langkunzw.R;

/**
 * One page of TaskBigPictureActivity: the report photo at the "url" argument, full size.
 */
public class BigPicFragment extends Fragment {

    public static Fragment getInstance(String url) {
        BigPicFragment fragment = new BigPicFragment();
        // The URL goes through the arguments rather than a field, so the fragment is rebuilt with
        // the same URL when the system recreates it.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_big_pic_fragment, container, false);
        ImageView iv_big_pic = view.findViewById(R.id.iv_big_pic);
        // If the fragment has no arguments, the URL is null and Glide is handed null rather than
        // the call failing here.
        String url = getArguments() == null ? null : getArguments().getString("url");
        Glide.with(this).load(url).into(iv_big_pic);
        return view;
    }
}
