// Stand-in for the ad SDK's AdListener: no ad network is behind it, so it is never called.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
