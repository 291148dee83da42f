// Stand-in for the Google Mobile Ads SDK's MobileAds: no ad server is reached. Initialising completes at once;
// every ad load is answered later on the main thread, filled when the device has a connected active network.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Here the listener runs before initialize returns; the SDK calls it later, once
        // initialization has finished.
        listener.onInitializationComplete(new InitializationStatus());
    }

    /** Used by the stand-in's ads: answers a load later on the main thread, true when filled. */
    public static void answerLoad(Context context, Consumer<Boolean> answer) {
        ConnectivityManager manager = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = manager.getActiveNetworkInfo();
            answer.accept(network != null && network.isConnected());
        });
    }
}
