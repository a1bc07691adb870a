// Stand-in for the Google Mobile Ads API (not served here): it shows no ads.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** An empty local ad: load hands it over at once; show goes straight on to dismissal. */
public class InterstitialAd {
  private FullScreenContentCallback callback;

  public static void load(
      Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
    // Always succeeds synchronously, whereas the library loads over the network and may call
    // onAdFailedToLoad.
    loadCallback.onAdLoaded(new InterstitialAd());
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    this.callback = callback;
  }

  public void show(Activity activity) {
    callback.onAdShowedFullScreenContent();
    callback.onAdDismissedFullScreenContent();
  }
}
