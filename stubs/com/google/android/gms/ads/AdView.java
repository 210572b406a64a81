/*
 * Stand-in for Google Mobile Ads' banner AdView. It shows nothing: it only takes the banner's size
 * on screen, so the layout around it is the same as with a banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String mAdUnitId;
    private AdSize mAdSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
        requestLayout();
    }

    /** There is no ad to fetch; the request is accepted and nothing is drawn. */
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAdSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (mAdSize.mWidthDp * density), widthMeasureSpec),
                resolveSize((int) (mAdSize.mHeightDp * density), heightMeasureSpec));
    }
}
