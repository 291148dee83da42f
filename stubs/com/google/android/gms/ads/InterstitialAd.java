// Stand-in for the Google Mobile Ads SDK's InterstitialAd: loads are answered by MobileAds.answerLoad; its viewer
// closes a shown ad at once, and each show writes a line to the Android log (tag InterstitialAd).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final Context context;
    private AdListener adListener = new AdListener() {
    };
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * The ID is ignored here; the SDK's InterstitialAd refuses loadAd until the ID is set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.answerLoad(context, filled -> {
            loading = false;
            loaded = filled;
            if (filled) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * This stub shows and closes even when nothing is loaded; the SDK's show() then shows nothing.
     */
    public void show() {
        Log.i("InterstitialAd", "show");
        loaded = false;
        adListener.onAdClosed();
    }
}
