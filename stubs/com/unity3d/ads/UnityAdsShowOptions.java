// Stand-in for the Unity Ads SDK (not served): see standin.PlaceholderAd.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
