// Stand-in for the Google Mobile Ads SDK (not served): see standin.PlaceholderAd.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
