// Stand-in for the Google Mobile Ads SDK (not served): see standin.PlaceholderAd. A request carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
