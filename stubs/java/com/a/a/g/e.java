// Stand-in for the image loader bundled (obfuscated) with the signing SDK: its request options. The
// bundled library is not served; this hands on to the served Glide 4.9.0. Only the call the SDK
// makes: new e().e() asks for centre-cropped thumbnails.
package com.a.a.g;

import com.bumptech.glide.request.RequestOptions;

public class e {

    private RequestOptions options = new RequestOptions();

    /** Centre-crop the image into its view. */
    public e e() {
        options = options.centerCrop();
        return this;
    }

    public RequestOptions toRequestOptions() {
        return options;
    }
}
