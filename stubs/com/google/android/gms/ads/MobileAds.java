// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): the registry serves none with this
// API, and an ad service is not rebuilt. No ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    /** Reports completion at once: there is no service to start. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The status is empty; the SDK's status reports adapter states.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
