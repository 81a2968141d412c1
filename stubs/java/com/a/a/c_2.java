// Stand-in for the image loader bundled (obfuscated) with the signing SDK: its entry class. The bundled
// library is not served; this hands on to the served Glide 4.9.0, with only the calls the SDK makes:
// c_2.b(ctx).a(file or path)[.a(options)].a(imageView) loads an image into a view, and
// c_2.a(ctx).a().a() frees the in-memory image caches (before the camera or the image editor opens).
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.g.e;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import android.graphics.drawable.Drawable;

import java.io.File;

public class c_2 {

    private final Glide glide;

    private c_2(Glide glide) {
        this.glide = glide;
    }

    /** The loader of this application. */
    public static c_2 a(Context context) {
        return new c_2(Glide.get(context));
    }

    /** Requests bound to this context. */
    public static Requests b(Context context) {
        return new Requests(Glide.with(context));
    }

    /** The loader's memory caches. */
    public MemoryCaches a() {
        return new MemoryCaches(glide);
    }

    public static class MemoryCaches {
        private final Glide glide;

        MemoryCaches(Glide glide) {
            this.glide = glide;
        }

        /** Empties the memory caches (main thread). */
        public void a() {
            glide.clearMemory();
        }
    }

    public static class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        public Load a(File file) {
            return new Load(manager.load(file));
        }

        public Load a(String path) {
            return new Load(manager.load(path));
        }
    }

    public static class Load {
        private RequestBuilder<Drawable> builder;

        Load(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public Load a(e options) {
            builder = builder.apply(options.toRequestOptions());
            return this;
        }

        public void a(ImageView view) {
            builder.into(view);
        }
    }
}
