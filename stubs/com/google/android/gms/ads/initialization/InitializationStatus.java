// Stand-in for the Google Mobile Ads SDK (not served): see standin.PlaceholderAd. The init result: every adapter ready.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
