// Stand-in for Google's Mobile Ads SDK (no ads are fetched).
package com.google.android.gms.ads.nativead;

public class NativeAd {
}
