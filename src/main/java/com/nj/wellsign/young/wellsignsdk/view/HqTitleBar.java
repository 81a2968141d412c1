/*
 * Builds a title bar entirely in code: a clickable group on the left with an icon and a back
 * label, and a padded text on the right, each with its own click listener. Callers change the left
 * icon and text through the public fields.
 */
package com.nj.wellsign.young.wellsignsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the picture screens: a back icon and text on the left, a text action on the right.
 */
public class HqTitleBar extends RelativeLayout {
    public final ImageView leftIcon;
    public final TextView leftText;
    private final LinearLayout leftView;
    private final TextView rightText;

    public HqTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Icon and text share one group so a single listener covers both.
        leftView = new LinearLayout(context);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        // A system drawable, so the bar needs no resource of the app.
        leftIcon.setImageResource(android.R.drawable.ic_media_previous);
        leftText = new TextView(context);
        // A fixed Chinese back label in black; callers can replace it through leftText.
        leftText.setText("返回");
        leftText.setTextColor(Color.BLACK);
        leftView.addView(leftIcon);
        leftView.addView(leftText);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, left);
        rightText = new TextView(context);
        // The right text stays empty until setRightText is called.
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 12 dp converted to pixels by hand for the side padding.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        rightText.setPadding(pad, 0, pad, 0);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(rightText, right);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    public void setLeftViewClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightViewClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
