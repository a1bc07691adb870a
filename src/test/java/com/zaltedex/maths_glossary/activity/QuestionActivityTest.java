/*
 * Tests QuestionActivity one screen at a time. Each open builds a fresh activity from an intent
 * and stores it in page, and started takes the next intent that page asked to start. The tests
 * follow navigation by opening the intent handed back. Preferences written by adsOff decide
 * whether banner and interstitial ads appear.
 */
package com.zaltedex.maths_glossary.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltedex.maths_glossary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The activity opened last; click, started and the assertions all act on it, so each open
   * redirects them.
   */
  private QuestionActivity page;

  private QuestionActivity open(int catid, int pageNumber) {
    return open(
        new Intent(app, QuestionActivity.class).putExtra("catid", catid).putExtra("page", pageNumber));
  }

  private QuestionActivity open(Intent intent) {
    return page = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
  }

  /**
   * getNextStartedActivity removes the intent it returns, so the next call gives the following
   * intent, or null when none is left.
   */
  private Intent started() {
    return shadowOf(page).getNextStartedActivity();
  }

  private void click(int id) {
    page.findViewById(id).performClick();
  }

  private void adsOff() {
    // The file name must match AdsHelper's app_name plus "_prefs". commit writes at once, so the
    // next activity opened sees ads off.
    app.getSharedPreferences("Maths Glossary_prefs", 0).edit().putBoolean("ads", false).commit();
  }

  @Test
  public void nextAndPreviousPageThroughTheSubcategory() {
    adsOff();
    // With no "page" extra, the activity behaves as page 1: two next taps below reach "3.
    // \nPolynomial".
    open(new Intent(app, QuestionActivity.class).putExtra("catid", 1));
    assertEquals(View.GONE, page.findViewById(R.id.button5).getVisibility());
    click(R.id.button6);
    open(started());
    click(R.id.button6);
    open(started());
    assertEquals("3. \nPolynomial", ((TextView) page.findViewById(R.id.textView10)).getText());
    // Subcategory 1 has three questions, so on page 3 the next button is gone and the previous
    // button asks for page 2.
    assertEquals(View.GONE, page.findViewById(R.id.button6).getVisibility());
    click(R.id.button5);
    assertEquals(2, started().getIntExtra("page", 0));
  }

  @Test
  public void upOpensTheTitleListInANewClearedTask() {
    open(2, 2);
    shadowOf(page).clickMenuItem(android.R.id.home);
    Intent up = started();
    assertEquals(PrequestionActivity.class.getName(), up.getComponent().getClassName());
    assertEquals(2, up.getIntExtra("catid", 0));
    // The flags are exactly these two, so the title list starts in a fresh task and the question
    // pages below it are cleared.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, up.getFlags());
  }

  @Test
  public void menuOpensAboutMoreAppsAndContact() {
    open(1, 1);
    shadowOf(page).clickMenuItem(R.id.about);
    assertEquals(AboutActivity.class.getName(), started().getComponent().getClassName());
    shadowOf(page).clickMenuItem(R.id.apps);
    assertEquals("market://search?q=pub:sample_developer", started().getDataString());
    shadowOf(page).clickMenuItem(R.id.contact);
    // The started intent carries the mail message under EXTRA_INTENT, as a chooser does.
    Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("Feedback from Maths Glossary", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    assertArrayEquals(
        new String[] {"feedback@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    // checkActivities(true) makes starting an intent that no activity handles throw, which the
    // contact item turns into a toast.
    shadowOf(app).checkActivities(true);
    shadowOf(page).clickMenuItem(R.id.contact);
    assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void shareSendsTheTermShown() {
    open(2, 2);
    ((ViewGroup) page.findViewById(R.id.button6).getParent()).getChildAt(1).performClick();
    Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
    // Only the start is checked: the title, a newline, the definition and a newline, with anything
    // the activity appends after that.
    assertTrue(
        share.getStringExtra(Intent.EXTRA_TEXT)
            .startsWith("Circle\nAll points at one distance from a centre.\n"));
  }

  @Test
  public void adsShowABannerAndAnInterstitialBeforeTheNextPageWhileOn() {
    // Ads are on here because the preferences start empty.
    open(1, 1);
    FrameLayout container = page.findViewById(R.id.ad_view_container);
    // bannerAd and interstitialAd are read straight from the activity, which ties the test to
    // those field names and their package visibility.
    assertSame(page.bannerAd, container.getChildAt(0));
    assertEquals(page.getString(R.string.ad_unit_id), page.bannerAd.getAdUnitId());
    assertNotNull(page.interstitialAd);
    // The interstitial's show goes straight to dismissal here. The click therefore leaves the
    // field null and starts exactly one intent for page 2, and the second started() returning null
    // shows there is no duplicate start.
    click(R.id.button6);
    assertNull(page.interstitialAd);
    assertEquals(2, started().getIntExtra("page", 0));
    assertNull(started());
    // Even with ads on, page 5 holds no interstitial; subcategory 1 has only three questions.
    assertNull(open(1, 5).interstitialAd);
    adsOff();
    container = open(1, 1).findViewById(R.id.ad_view_container);
    assertEquals(0, container.getChildCount());
    assertNull(page.interstitialAd);
  }
}
