// Stand-in for the ads SDK's full-screen ad (stubs/, see README): it never loads an ad, so each
// caller goes on as it does when no ad is ready.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        // This is always false, whereas the SDK's isLoaded reports true once an ad has loaded.
        return false;
    }

    /** Whether an ad is loading: never. */
    public boolean isLoading() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void show() {
    }
}
