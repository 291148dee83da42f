// Stand-in for the Google Mobile Ads SDK's RewardedAd: loads are answered by MobileAds.answerLoad; its viewer
// opens a shown ad, earns the reward and closes it at once, and each show writes a line to the log (tag RewardedAd).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {
    private final Context context;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        MobileAds.answerLoad(context, filled -> {
            loaded = filled;
            if (filled) {
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This stub opens, rewards and closes even when nothing is loaded; the SDK does not show an
     * unloaded ad.
     */
    public void show(Activity activity, RewardedAdCallback callback) {
        Log.i("RewardedAd", "show");
        loaded = false;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem());
        callback.onRewardedAdClosed();
    }
}
