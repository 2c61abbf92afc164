// Stand-in for the Google Mobile Ads SDK (not served): see standin.PlaceholderAd.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
