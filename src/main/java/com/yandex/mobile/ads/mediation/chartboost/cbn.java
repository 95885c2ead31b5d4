package com.yandex.mobile.ads.mediation.chartboost;

/**
 * Wrapper around a size of a banner used in Chartboost.
 */
public final class cbn {

    // width
    private final int a;
    // height
    private final int b;
    // area
    private final int c;

    public cbn(final int width, final int height) {
        this.a = width;
        this.b = height;
        // Cached at construction; this is the value returned by a().
        this.c = width * height;
    }

    // width
    public final int c() {
        return a;
    }

    // height
    public final int b() {
        return b;
    }

    // area
    public final int a() {
        return c;
    }

    @Override
    public final boolean equals(final Object object) {
        if (!(object instanceof cbn)) {
            return false;
        }
        final cbn other = (cbn) object;
        // Compares width and height only; the area follows from them.
        return a == other.a && b == other.b;
    }

    @Override
    public final int hashCode() {
        // Matches equals; a 300x250 size hashes to 300 * 31 + 250 = 9550.
        return a * 31 + b;
    }

    @Override
    public final String toString() {
        return "BannerSize(width = " + a + ", height = " + b + ")";
    }

    // whether the banner fits into the given width and height
    public final boolean a(final int width, final int height) {
        // Inclusive on both axes, so an exact match counts as fitting.
        return a <= width && b <= height;
    }
}
