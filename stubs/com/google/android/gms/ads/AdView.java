// Stand-in for the Google Mobile Ads SDK's banner view: an empty view; loads are answered by MobileAds.answerLoad,
// and pause, resume and destroy write a line to the Android log (tag AdView).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdListener adListener = new AdListener() {
    };
    private AdSize adSize;
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The ID is ignored here; the SDK's AdView requires it, along with the size, before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.answerLoad(getContext(), filled -> {
            loading = false;
            if (filled) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public void pause() {
        Log.i("AdView", "pause");
    }

    public void resume() {
        Log.i("AdView", "resume");
    }

    public void destroy() {
        Log.i("AdView", "destroy");
    }
}
