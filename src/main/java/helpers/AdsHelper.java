/*
 * Reads the boolean "ads" on every call from a private preferences file named app_name plus
 * "_prefs". A missing file or key means ads are on.
 */
package helpers;

import android.content.Context;

import com.zaltedex.maths_glossary.R;

/** Tells whether ads are shown: they are, unless the app's preferences turn "ads" off. */
public class AdsHelper {
  private final Context context;

  public AdsHelper(Context context) {
    this.context = context;
  }

  public boolean isAdsEnabled() {
    return context
        .getSharedPreferences(context.getString(R.string.app_name) + "_prefs", Context.MODE_PRIVATE)
        .getBoolean("ads", true);
  }
}
