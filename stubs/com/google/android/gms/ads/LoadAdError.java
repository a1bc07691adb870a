// Stand-in for the Google Mobile Ads API (not served here): it shows no ads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {}
