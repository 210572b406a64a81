/*
 * Stand-in for Google Mobile Ads' AdSize: a banner size in dp.
 */
package com.google.android.gms.ads;

public class AdSize {
    final int mWidthDp;
    final int mHeightDp;

    public AdSize(int widthDp, int heightDp) {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }
}
