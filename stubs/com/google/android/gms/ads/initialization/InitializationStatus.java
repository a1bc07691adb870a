// Stand-in for the Google Mobile Ads API, which no reachable registry serves: it shows no ads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {}
