// Stand-in for the Google Mobile Ads API (not served here): it shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain, empty view in the banner's place, taking no height. */
public class AdView extends View {
  private String adUnitId;

  public AdView(Context context) {
    super(context);
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Always zero high, whereas the library's AdView takes its ad size's height.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
  }

  public void loadAd(AdRequest request) {}

  public void pause() {}

  public void resume() {}

  public void destroy() {}
}
