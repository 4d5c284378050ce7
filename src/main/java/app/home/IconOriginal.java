/*
 * Immutable snapshot of an icon's original layout and scaling settings. HomeTitlesBinder records
 * it on the first bind and uses it to restore the icon when titles are hidden. Equality, hash and
 * string form all cover the same seven fields.
 */
package app.home;

import android.widget.ImageView;

import logging.AppLog;

public final class IconOriginal {

    /**
     * The layout width as found, which may be -1 or -2 for match parent or wrap content.
     */
    public final int width;

    public final int height;

    /**
     * The LinearLayout weight, or 0 when the params were not LinearLayout params.
     */
    public final float heightWeight;

    public final ImageView.ScaleType scaleType;
    public final boolean adjustViewBounds;
    public final int maxWidth;
    public final int maxHeight;

    public IconOriginal(int width, int height, float heightWeight, ImageView.ScaleType scaleType, boolean adjustViewBounds, int maxWidth, int maxHeight) {
        this.width = width;
        this.height = height;
        this.heightWeight = heightWeight;
        this.scaleType = scaleType;
        this.adjustViewBounds = adjustViewBounds;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IconOriginal)) {
            return false;
        }
        IconOriginal iconOriginal = (IconOriginal) obj;
        if (this.width != iconOriginal.width) {
            return false;
        }
        if (this.height != iconOriginal.height) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        return Float.compare(this.heightWeight, iconOriginal.heightWeight) == 0 && this.scaleType == iconOriginal.scaleType && this.adjustViewBounds == iconOriginal.adjustViewBounds && this.maxWidth == iconOriginal.maxWidth && this.maxHeight == iconOriginal.maxHeight;
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        int boolHash = 1231;
        // Standard 31-multiplier chaining, folding in width, then height, then the raw bits of the
        // weight.
        int floatBits = (Float.floatToIntBits(this.heightWeight) + ((this.height + (this.width * 31)) * 31)) * 31;
        // scaleType must not be null here or this throws; HomeTitlesBinder checks it before
        // building a snapshot.
        int scaleHash = this.scaleType.hashCode();
        int acc = (floatBits + scaleHash) * 31;
        if (!this.adjustViewBounds) {
            boolHash = 1237;
        }
        return ((((acc + boolHash) * 31) + this.maxWidth) * 31) + this.maxHeight;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("IconOriginal(width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", heightWeight=");
        sb.append(this.heightWeight);
        sb.append(", scaleType=");
        sb.append(this.scaleType);
        sb.append(", adjustViewBounds=");
        sb.append(this.adjustViewBounds);
        sb.append(", maxWidth=");
        sb.append(this.maxWidth);
        sb.append(", maxHeight=");
        // The last field and the closing parenthesis are handed to AppLog.appendAndBuild to finish
        // the string.
        return AppLog.appendAndBuild(sb, this.maxHeight, ")");
    }
}
