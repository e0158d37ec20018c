// Stand-in for the mediation SDK's ad image: a URL with its size, 0 when unknown.
package com.xiaomi.ad.mediation;

public class MMAdImage {

    public final String url;
    public final int width;
    public final int height;

    public MMAdImage(String url) {
        this(url, 0, 0);
    }

    public MMAdImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
