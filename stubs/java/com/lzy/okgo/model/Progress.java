// Stand-in for OkGo 3.x's Progress: not served by Maven Central; only what this app's download
// callbacks receive.
package com.lzy.okgo.model;

public class Progress {

    /** Share done, 0..1 (0 while the total size is unknown). */
    public float fraction;
    /** Bytes received so far. */
    public long currentSize;
    /** Bytes expected, or -1 while unknown. */
    public long totalSize;
}
