/*
 * Stand-in for Google Mobile Ads' RewardedAd. A load with an ad unit id answers loaded (on the main
 * thread, as the SDK does); without one it fails. Shown, the ad reports that it is showing, grants
 * its reward (amount 1) and closes.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static final int REWARD_AMOUNT = 1;

    private FullScreenContentCallback mCallback;

    private RewardedAd() {
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty())
                    loadCallback.onAdFailedToLoad(new LoadAdError("No ad unit id"));
                else
                    loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (mCallback != null) {
                    mCallback.onAdShowedFullScreenContent();
                    mCallback.onAdImpression();
                }
                rewardListener.onUserEarnedReward(new RewardItem() {
                    public int getAmount() {
                        return REWARD_AMOUNT;
                    }
                });
                if (mCallback != null) mCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
