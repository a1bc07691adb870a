/*
 * Adds a banner AdView to a caller's container and requests an ad, but only while AdsHelper
 * reports ads on. getDatabaseName gives the file name under which AlertsTest opens the app
 * database.
 */
package helpers;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/** The banner ad at the top of a page; also names the database that the app opens. */
public class AdBanner {
  private final AdsHelper adsHelper;

  public AdBanner(Activity activity) {
    adsHelper = new AdsHelper(activity);
  }

  public static String getDatabaseName() {
    return "maths_glossary.db";
  }

  /** Puts a banner for adUnitId into container and loads it; null while ads are off. */
  public AdView load(Activity activity, FrameLayout container, String adUnitId) {
    if (!adsHelper.isAdsEnabled()) {
      return null;
    }
    AdView adView = new AdView(activity);
    adView.setAdUnitId(adUnitId);
    // The container is not cleared first, so each call adds another banner.
    container.addView(adView);
    adView.loadAd(new AdRequest.Builder().build());
    return adView;
  }
}
