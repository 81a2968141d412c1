/*
 * Hands a listener to a text-editing activity through a static slot, since the listener can't
 * travel in an Intent, and reports back once: confirmed text with its colour and style, or cancel
 * when the screen closes without submit. open stores the listener and packs text, hint, colours,
 * the chosen colour and the style into extras. onCreate takes the listener out of the slot, builds
 * the views from FloatEditorConfig and, when colours are offered, adds a swatch row. Style and
 * colour live in fields that the buttons and swatches change and that submit reads.
 */
package com.nj.wellsign.young.wellsignsdk.floatingeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Text input for a text box: the text field, a row of colours to pick from and three style
 * buttons (left, centre, right). Submit hands text, colour and style to the listener.
 */
public class FloatEditorActivity extends Activity {
    /**
     * Set by open and cleared by onCreate, so each editor claims the listener once; a second open
     * before the first onCreate replaces it.
     */
    private static FloatingEditorListener pendingListener;

    private FloatingEditorListener listener;
    private FloatEditorConfig config;
    private EditText editText;
    private int color;
    private int style;
    /**
     * Set on submit so that onDestroy does not also report a cancel.
     */
    private boolean submitted;

    /**
     * Opens the editor with text, hint, the colours offered, the colour and the style chosen so far.
     */
    public static void open(Context context, FloatingEditorListener listener, FloatEditorConfig config, String hint,
                            String text, List<Integer> colors, int color, int style) {
        pendingListener = listener;
        Intent intent = new Intent(context, FloatEditorActivity.class);
        intent.putExtra("config", config);
        intent.putExtra("hint", hint);
        intent.putExtra("text", text);
        // The list is copied because the extra needs an ArrayList; null becomes an empty list,
        // which skips the colour row.
        intent.putIntegerArrayListExtra("colors", colors == null ? new ArrayList<Integer>() : new ArrayList<Integer>(colors));
        intent.putExtra("color", color);
        intent.putExtra("style", style);
        // Starting an activity from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        pendingListener = null;
        Intent intent = getIntent();
        config = (FloatEditorConfig) intent.getSerializableExtra("config");
        // setTheme runs before setContentView, so the layout is inflated with that theme.
        if (config.themeRes != 0) setTheme(config.themeRes);
        setContentView(config.layoutRes);
        editText = (EditText) findViewById(config.editId);
        editText.setHint(intent.getStringExtra("hint"));
        String text = intent.getStringExtra("text");
        if (text != null) {
            editText.setText(text);
            // Puts the caret at the end of the given text.
            editText.setSelection(text.length());
        }
        color = intent.getIntExtra("color", 0);
        // Must come after editText is found, because setStyle changes its gravity.
        setStyle(intent.getIntExtra("style", 0));
        List<Integer> colors = intent.getIntegerArrayListExtra("colors");
        if (colors != null && colors.size() > 0) {
            // A colour that isn't offered falls back to the first offered one; for example, colour
            // 0 with the list [red, blue] becomes red.
            if (!colors.contains(color)) color = colors.get(0);
            addColorRow(colors);
        }
        findViewById(config.submitId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitted = true;
                if (listener != null) listener.onTextConfirmed(editText.getText().toString(), color, style);
                finish();
            }
        });
        View.OnClickListener styleClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Any id other than the left or centre button counts as right (2).
                setStyle(id == config.leftId ? 0 : id == config.centerId ? 1 : 2);
            }
        };
        findViewById(config.leftId).setOnClickListener(styleClick);
        findViewById(config.centerId).setOnClickListener(styleClick);
        findViewById(config.rightId).setOnClickListener(styleClick);
        // The content view's root is handed to the listener once all views are wired.
        if (listener != null) listener.onAttach((ViewGroup) findViewById(android.R.id.content));
    }

    private void setStyle(int style) {
        this.style = style;
        findViewById(config.leftId).setSelected(style == 0);
        findViewById(config.centerId).setSelected(style == 1);
        findViewById(config.rightId).setSelected(style == 2);
        // Horizontal alignment comes from the style, always combined with TOP: 0 gives LEFT, 1
        // gives CENTER_HORIZONTAL, 2 gives RIGHT.
        editText.setGravity((style == 0 ? Gravity.LEFT : style == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT)
                | Gravity.TOP);
    }

    /**
     * One round swatch per colour under the text field; the chosen one has a frame.
     */
    private void addColorRow(final List<Integer> colors) {
        ViewGroup parent = (ViewGroup) editText.getParent();
        final LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 28 dp in pixels, for example 84 px at density 3, with margins of a sixth (14 px).
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        for (final Integer c : colors) {
            View swatch = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 6, size / 6, size / 6, size / 6);
            swatch.setLayoutParams(lp);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color = c;
                    // Every swatch is repainted so the frame moves from the old colour to the new
                    // one.
                    paintSwatches(row, colors);
                }
            });
            row.addView(swatch);
        }
        paintSwatches(row, colors);
        // The row is inserted right after the text field in the field's parent.
        parent.addView(row, parent.indexOfChild(editText) + 1);
    }

    private void paintSwatches(LinearLayout row, List<Integer> colors) {
        // Children and colours share indices, because addColorRow adds one swatch per colour in
        // list order.
        for (int i = 0; i < row.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(colors.get(i));
            // The chosen colour gets a 6 px frame and the rest 1 px; a repeated colour equal to
            // the chosen one is framed at each place.
            d.setStroke(colors.get(i) == color ? 6 : 1, 0xFF888888);
            row.getChildAt(i).setBackgroundDrawable(d);
        }
    }

    /**
     * Reports at most once per instance: a configuration change passes the listener on, closing
     * without submit (for example with back) calls onCancel, and after submit nothing more is
     * sent.
     */
    @Override
    protected void onDestroy() {
        // A configuration change makes the editor anew: the new instance takes over the listener.
        if (isChangingConfigurations()) pendingListener = listener;
        else if (!submitted && listener != null) listener.onCancel();
        super.onDestroy();
    }
}
