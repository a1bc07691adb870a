/*
 * Shows one page of questions from a subcategory stored in a local SQLite database, with Previous
 * and Next buttons, a banner ad, an optional interstitial ad and an options menu. onCreate reads
 * the "catid" and "page" extras. It counts the subcategory's questions to set the toolbar title
 * and decide which paging buttons to show, then fetches the page's rows and Base64-decodes each
 * row's title and description into two text views. Each page change starts a new instance of this
 * activity with the new page number. When an interstitial has loaded, Next shows it first and the
 * ad's callback starts the next page. The decoded title and description stay in fields so that
 * sharenow can send them later.
 */
package com.zaltedex.maths_glossary.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.maths_glossary.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.UnsupportedEncodingException;

import database.DatabaseHelper;

import helpers.AdBanner;
import helpers.AdsHelper;

public class QuestionActivity extends AppCompatActivity {
  /**
   * Taken from AdBanner once, when the class is loaded, and used to open the database in onCreate.
   */
  public static final String DATABASE_NAME = AdBanner.getDatabaseName();
  public AdView bannerAd;
  /**
   * Set when a load succeeds and cleared once shown or when loading fails, so the Next handler can
   * tell whether an ad is waiting.
   */
  public InterstitialAd interstitialAd;
  public Toolbar toolbar;
  public ListView listView;
  public SQLiteDatabase db;
  /**
   * Hold the decoded text of the last row shown, which sharenow reuses.
   */
  public String title, description;
  public int categoryId;
  /**
   * pn is the 1-based page number taken from the "page" extra. questionNumber is the number
   * printed before the question title.
   */
  public int pn;
  public int questionNumber;
  // Questions shown per page
  public int pageSize = 1;
  /**
   * Gates only the interstitial; the banner in onCreate is loaded whether or not this is true.
   */
  public Boolean adsEnabled = false;
  public AdsHelper adsHelper;

  public void openAbout() {
    startActivity(new Intent(this, AboutActivity.class));
  }

  public void openMoreApps() {
    Intent in = new Intent(Intent.ACTION_VIEW);
    in.setData(Uri.parse("market://search?q=pub:sample_developer"));
    startActivity(in);
  }

  /**
   * NEW_TASK together with CLEAR_TASK empties the current task before starting, so the question
   * pages stacked up by paging are dropped and the question list becomes the root.
   */
  public void openPrequestions() {
    Intent intent = new Intent(this, PrequestionActivity.class);
    intent.putExtra("catid", categoryId);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  /**
   * Loads an interstitial ad, which Next shows. The question page nextPage opens whether the ad is
   * dismissed or fails to show.
   */
  public void loadInterstitial(final int nextPage) {
    // The completion callback does nothing, so loading the ad does not wait for initialization to
    // finish.
    MobileAds.initialize(this, QuestionActivity::onAdsInitialized);
    AdRequest adRequest = new AdRequest.Builder().build();
    InterstitialAd.load(
        this,
        getResources().getString(R.string.int_ad_unit_id),
        adRequest,
        new InterstitialAdLoadCallback() {
          @Override
          public void onAdLoaded(InterstitialAd mInterstitial) {
            // Kept in the field so that a later Next click shows this ad instead of navigating
            // directly.
            interstitialAd = mInterstitial;
            interstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                  @Override
                  public void onAdDismissedFullScreenContent() {
                    // Dismissal and failure both start the same next-page intent, so a Next click
                    // that shows an ad still ends on page nextPage.
                    Intent intentpn = new Intent(QuestionActivity.this, QuestionActivity.class);
                    intentpn.putExtra("catid", categoryId);
                    intentpn.putExtra("page", nextPage);
                    startActivity(intentpn);
                  }

                  @Override
                  public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Intent intentpn = new Intent(QuestionActivity.this, QuestionActivity.class);
                    intentpn.putExtra("catid", categoryId);
                    intentpn.putExtra("page", nextPage);
                    startActivity(intentpn);
                  }

                  @Override
                  public void onAdShowedFullScreenContent() {
                    // Cleared once shown so the same ad is never shown twice; another one loads
                    // only in the next page's onCreate.
                    interstitialAd = null;
                  }
                });
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            // With no ad stored, Next starts the next page directly.
            interstitialAd = null;
          }
        });
  }

  public void sendFeedback() {
    Intent email = new Intent(Intent.ACTION_SEND);
    email.setType("message/rfc822");
    email.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.email)});
    email.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
    email.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
    // If no app can handle the send intent, startActivity throws ActivityNotFoundException, which
    // is caught here and reported with a toast.
    try {
      startActivity(Intent.createChooser(email, "Send mail..."));
    } catch (ActivityNotFoundException ex) {
      Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.question);
    toolbar = this.findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    Bundle extras = getIntent().getExtras();
    // getInt returns 0 for a missing key, so a launch without "page" is treated as page 1.
    categoryId = extras.getInt("catid");
    pn = extras.getInt("page");
    if (pn == 0) {
      pn = 1;
    }
    // Zero-based row offset of this page; for example, pn 3 with pageSize 1 gives 3 - 1 = 2.
    int pageStart = pn * pageSize - pageSize;
    final int nextPage = pn + 1;
    adsHelper = new AdsHelper(getApplicationContext());
    adsEnabled = adsHelper.isAdsEnabled();
    AdBanner adBanner = new AdBanner(this);
    FrameLayout adContainerView = this.findViewById(R.id.ad_view_container);
    bannerAd = adBanner.load(
        this, adContainerView, getResources().getString(R.string.ad_unit_id));

    // Load an interstitial ad
    if (adsEnabled && (pn / 5) == 0) {
      loadInterstitial(nextPage);
    }

    DatabaseHelper myDbHelper = new DatabaseHelper(this, DATABASE_NAME);
    db = myDbHelper.openDatabase();

    listView = this.findViewById(R.id.listView1);
    // An aggregate without GROUP BY always returns exactly one row, so moveToFirst succeeds even
    // when there are no matches. In that case the count is 0 and subcatname is null.
    String countQuery =
        "select count(*) , subcategory.subcatname  from questions INNER JOIN subcategory ON subcategory._id=questions.subcatid where subcatid="
            + categoryId;
    Cursor cursor = db.rawQuery(countQuery, null);
    cursor.moveToFirst();
    int recount = cursor.getInt(0);
    String category = cursor.getString(1);
    cursor.close();
    getSupportActionBar().setTitle(category);

    // page code
    if (recount / pageSize > pn) {
      Log.i(this.getClass().toString(), "Pages should be : " + (recount / pageSize));
      Button nxtbt = this.findViewById(R.id.button6);
      nxtbt.setOnClickListener(
          new View.OnClickListener() {
            public void onClick(View v) {
              // The return keeps this click from also starting the page, which the ad's dismiss or
              // failure callback will do.
              if (interstitialAd != null) {
                interstitialAd.show(QuestionActivity.this);
                return;
              }
              final Intent intentpn = new Intent(getBaseContext(), QuestionActivity.class);
              intentpn.putExtra("catid", categoryId);
              intentpn.putExtra("page", nextPage);
              startActivity(intentpn);
            }
          });
    } else {
      Button nxtbt = this.findViewById(R.id.button6);
      nxtbt.setVisibility(View.GONE);
    }

    // Page 1 has no previous page, so its button is hidden.
    if (pn > 1) {
      final int previousPage = pn - 1;
      Button prebtn = this.findViewById(R.id.button5);
      prebtn.setOnClickListener(
          new View.OnClickListener() {
            public void onClick(View v) {
              Intent intentpn = new Intent(getBaseContext(), QuestionActivity.class);
              intentpn.putExtra("catid", categoryId);
              intentpn.putExtra("page", previousPage);
              startActivity(intentpn);
            }
          });
    } else {
      Button prebtn = this.findViewById(R.id.button5);
      prebtn.setVisibility(View.GONE);
    }

    // LIMIT pageSize OFFSET pageStart selects only this page's rows; with pageSize 1 and page 3,
    // that is one row after skipping two.
    String sql =
        "SELECT * FROM questions WHERE subcatid="
            + categoryId
            + "  "
            + " LIMIT "
            + pageSize
            + " OFFSET "
            + pageStart;
    Cursor c = db.rawQuery(sql, null);
    c.moveToFirst();
    while (!c.isAfterLast()) {
      // questionNumber starts at 0, so the first row gets number pageStart + 1, its 1-based
      // position in the category.
      if (questionNumber <= pageStart) {
        questionNumber = pageStart + 1;
      }
      // Columns 2 and 3 are stored Base64-encoded and become text by decoding to bytes and reading
      // those bytes as UTF-8.
      title = c.getString(2);
      description = c.getString(3);
      byte[] titleBytes = Base64.decode(title, Base64.DEFAULT);
      byte[] descriptionBytes = Base64.decode(description, Base64.DEFAULT);
      // UTF-8 is always available in Java, so the catch exists only to satisfy the checked
      // exception.
      try {
        title = new String(titleBytes, "UTF-8");
        description = new String(descriptionBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }

      c.close();
      ((TextView) this.findViewById(R.id.textView10)).setText(questionNumber + ". \n" + title);
      ((TextView) this.findViewById(R.id.textView11)).setText(description);
      c.moveToNext();
      // Each row read moves the printed number up by one.
      questionNumber += 1;
    }
    c.close();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return super.onCreateOptionsMenu(menu);
  }

  private static void onAdsInitialized(InitializationStatus initializationStatus) {
    // Nothing to do once the ads SDK is initialized
  }

  @Override
  public void onDestroy() {
    // The banner is released here, before super.onDestroy.
    if (bannerAd != null) {
      bannerAd.destroy();
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Up goes to the question list for this category through openPrequestions rather than back
    // through the earlier pages.
    if (id == android.R.id.home) {
      openPrequestions();
      return true;
    } else if (id == R.id.about) {
      openAbout();
      return true;
    } else if (id == R.id.apps) {
      openMoreApps();
      return true;
    } else if (id == R.id.contact) {
      sendFeedback();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    // The banner is paused before super.onPause and resumed after super.onResume, mirroring the
    // lifecycle order.
    if (bannerAd != null) {
      bannerAd.pause();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (bannerAd != null) {
      bannerAd.resume();
    }
  }

  /**
   * The single View parameter fits the signature needed for a click handler named in a layout. The
   * shared text is the title and description of the last question shown, followed by a store link
   * built from this app's package name.
   */
  public void sharenow(View view) {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
    sendIntent.putExtra(
        Intent.EXTRA_TEXT,
        title + "\n" + description +
                "\n Find at - \n https://play.google.com/store/apps/details?id=" + getPackageName());
    startActivity(Intent.createChooser(sendIntent, "How do you want to share?"));
  }
}
