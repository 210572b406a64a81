/*
 * Stand-in for Google Mobile Ads' AdError: the reason an ad failed, as text.
 */
package com.google.android.gms.ads;

public class AdError {
    private final String mMessage;

    public AdError(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
