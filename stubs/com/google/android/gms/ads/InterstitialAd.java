// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): the registry serves none with this
// API, and an ad service is not rebuilt. No ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Completes later on the main thread, as a real load does, then tells the listener. */
    public void loadAd(AdRequest adRequest) {
        // Every load succeeds here, whereas a load through the SDK can fail and call
        // onAdFailedToLoad instead.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Displays nothing, with no ad service, and logs that it was asked to. */
    public void show() {
        Log.i("InterstitialAd", "show " + adUnitId + ": no ad service in this stand-in");
    }
}
