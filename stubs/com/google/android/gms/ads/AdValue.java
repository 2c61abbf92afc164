// Stand-in for the Google Mobile Ads SDK (not served): see standin.PlaceholderAd. The paid value of an impression.
package com.google.android.gms.ads;

public class AdValue {
    private final long valueMicros;

    public AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
