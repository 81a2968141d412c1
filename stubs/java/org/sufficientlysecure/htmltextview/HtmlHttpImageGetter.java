// Stand-in for org.sufficientlysecure.htmltextview.HtmlHttpImageGetter: not served by Maven
// Central; only the members this app calls.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the pictures of an HTML text over HTTP. Each picture starts empty and is filled in, and
 * the text laid out again, once it has been downloaded; a picture that fails to load stays empty.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        Thread loader = new Thread(() -> {
            final Bitmap bitmap = download(source);
            if (bitmap == null) {
                return;
            }
            container.post(() -> {
                BitmapDrawable drawable = new BitmapDrawable(container.getResources(), bitmap);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                urlDrawable.drawable = drawable;
                urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Setting the same text again makes the view measure the picture's new size.
                container.setText(container.getText());
            });
        }, "HtmlHttpImageGetter");
        loader.setDaemon(true);
        loader.start();
        return urlDrawable;
    }

    private static Bitmap download(String source) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Draws the downloaded picture once there is one; nothing before. */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
