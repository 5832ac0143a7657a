// Stand-in for the ads SDK's ad listener (stubs/, see README). The stand-in never has an ad, so
// it never calls this.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
