// Stand-in for the ad SDK's AdRequest: carries nothing, as no ad network is behind it.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
