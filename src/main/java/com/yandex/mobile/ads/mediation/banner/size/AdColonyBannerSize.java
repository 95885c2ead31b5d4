/*
 * Immutable banner size that precomputes its area once, compares by width and height only, and
 * tests whether it fits inside a given width and height.
 */
package com.yandex.mobile.ads.mediation.banner.size;

/**
 * AdColony banner size representation.
 */
public final class AdColonyBannerSize {

    private final int width;
    private final int height;
    private final int area;

    public AdColonyBannerSize(final int width, final int height) {
        this.width = width;
        this.height = height;
        // The area is stored once, so getArea costs nothing; for example, 320 by 50 gives 16000.
        this.area = width * height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getArea() {
        return area;
    }

    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof AdColonyBannerSize)) {
            return false;
        }
        final AdColonyBannerSize other = (AdColonyBannerSize) object;
        // The area is left out of the comparison because it follows from width and height.
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // For example, 320 by 50 hashes to 320 * 31 + 50 = 9970.
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return new StringBuilder("BannerSize(width = ").append(width).append(", height = ").append(height).append(')').toString();
    }

    public final boolean isFitIn(final int width, final int height) {
        // Both bounds are inclusive. For example, 320x50 fits in 320x100 but not in 300x250,
        // because 320 is greater than 300.
        return this.width <= width && this.height <= height;
    }
}
