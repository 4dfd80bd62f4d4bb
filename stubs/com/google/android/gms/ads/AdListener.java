// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): the registry serves none with this
// API, and an ad service is not rebuilt. No ad is fetched or shown.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the SDK's listener has further callbacks, such as onAdFailedToLoad.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
