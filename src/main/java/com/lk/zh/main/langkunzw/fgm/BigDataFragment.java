/*
 * Loads a web page into a WebView, taking its address from the LiveData that BigDataViewModel
 * exposes, and drives a ButterKnife-bound ProgressBar from the page's load progress. The
 * observation is tied to the view's lifecycle, so it stops when the view is destroyed.
 */
package com.lk.zh.main.langkunzw.fgm;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.fgm.reposity.BigDataViewModel;

/**
 * 大数据: the page whose address the menu code HSDSJ gives (app/Menu/getMenuUrlByCode.do), shown in a
 * WebView; pbProgress shows the loading progress.
 */
public class BigDataFragment extends Fragment {
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;

    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_big_data, container, false);
        unbinder = ButterKnife.bind(this, view);
        WebView web_view = view.findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // After onDestroyView unbinds, pbProgress is null, and a progress callback
                // arriving late must not touch it.
                if (pbProgress == null) {
                    return;
                }
                pbProgress.setProgress(newProgress);
                // The bar shows while loading is below 100 (say at 40) and hides once loading
                // reaches 100.
                pbProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        // The model is scoped to the fragment, so it outlives a view recreation, while
        // getViewLifecycleOwner gives each new view exactly one observer; every emission loads
        // result.getData() as the URL.
        ViewModelProviders.of(this).get(BigDataViewModel.class).getBigData()
                .observe(getViewLifecycleOwner(), result -> web_view.loadUrl(result.getData()));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView, which also nulls pbProgress.
        unbinder.unbind();
    }
}
