/*
 * Tests the alert messaging service under Robolectric. receive builds a data message, clears
 * earlier notifications and hands the message to a freshly set up MyFirebaseMessagingService. The
 * tests then read the posted notification, the intent it would open, and the titles saved in the
 * alerts table. Further tests cover token handling, the AlertActivity screen and the channel
 * created at app start.
 */
package com.zaltedex.maths_glossary.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;
import com.zaltedex.maths_glossary.R;

import database.DatabaseHelper;
import helpers.AdBanner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final NotificationManager manager = app.getSystemService(NotificationManager.class);

  /**
   * A null type sends an empty data map to reach the default notification. Otherwise every key is
   * filled, with HTML in the title and a newline in the message.
   */
  private Notification receive(String type) {
    Map<String, String> data = new HashMap<>();
    if (type != null) {
      data.put("title", "<b>Pi</b> day");
      data.put("message", "Bake\na pie");
      data.put("type", type);
      data.put("dated", "2026-03-14");
      data.put("link", "https://example.com/pi");
    }
    // Cancelling first keeps get(0) on the notification this message posts, even after an earlier
    // receive in the same test.
    manager.cancelAll();
    Robolectric.setupService(MyFirebaseMessagingService.class)
        .onMessageReceived(new RemoteMessage.Builder("to").setData(data).build());
    return shadowOf(manager).getAllNotifications().get(0);
  }

  private static String extra(Notification notification, String key) {
    // getCharSequence gives null for a missing key, so toString then throws and fails the test.
    return notification.extras.getCharSequence(key).toString();
  }

  /**
   * group_concat joins the saved titles with commas and gives NULL for an empty table, which
   * stringForQuery returns as null. The database is opened under AdBanner's name, the same file
   * the service's saved rows are read from.
   */
  private String savedTitles() {
    return DatabaseUtils.stringForQuery(
        new DatabaseHelper(app, AdBanner.getDatabaseName()).openDatabase(),
        "SELECT group_concat(title) FROM alerts",
        null);
  }

  @Test
  public void aMessageIsSavedAndNotifiedAsPlainText() {
    Notification notification = receive("Alert");
    assertEquals(app.getString(R.string.CHANNEL_ID), notification.getChannelId());
    // The HTML tags are gone both here and in the saved title checked below.
    assertEquals("Pi day", extra(notification, Notification.EXTRA_TITLE));
    assertEquals("Bake\na pie", extra(notification, Notification.EXTRA_BIG_TEXT));
    assertEquals("Pi day", savedTitles());
  }

  @Test
  public void otherTypesAndEmptyPayloadsAreNotSavedAndTheEmptyOnePostsTheDefaultText() {
    // Type "alerts" is not "Alert", so this message is not saved; only the empty message that
    // follows is inspected.
    receive("alerts");
    Notification notification = receive(null);
    assertEquals("Maths Glossary", extra(notification, Notification.EXTRA_TITLE));
    assertEquals(app.getString(R.string.default_noti), extra(notification, Notification.EXTRA_TEXT));
    assertNull(savedTitles());
  }

  @Test
  public void aMessageLackingKeysKeepsTheDefaultsAndOpensItsOwnAlert() {
    // The first message saves "Pi day". The second carries only "dated", so its intent falls back
    // to the app name as title and an empty link, and it adds no row.
    receive("Alert");
    manager.cancelAll();
    Robolectric.setupService(MyFirebaseMessagingService.class)
        .onMessageReceived(new RemoteMessage.Builder("to").addData("dated", "2026-12-16").build());
    // Unwraps the content PendingIntent to the Intent it was made from, which is what
    // AlertActivity would receive.
    Intent intent = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
    assertEquals("Maths Glossary", intent.getStringExtra("title"));
    assertEquals("", intent.getStringExtra("link"));
    assertEquals("Pi day", savedTitles());
  }

  @Test
  public void theNotificationOpensTheAlertScreen() {
    // A "dailymsg" message still posts a notification whose intent carries the fields. The
    // expected text shows the title's tags removed and the message's newline kept.
    Intent intent = shadowOf(receive("dailymsg").contentIntent).getSavedIntent();
    ViewGroup content =
        Robolectric.buildActivity(AlertActivity.class, intent).setup().get().findViewById(android.R.id.content);
    assertEquals(
        "Pi day\n\nBake\na pie\n\n2026-03-14\nhttps://example.com/pi",
        ((TextView) content.getChildAt(0)).getText().toString());
  }

  @Test
  public void aNewTokenIsHandedOn() {
    Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("device-token");
    assertEquals("Refreshed token", ShadowLog.getLogsForTag("MIK").get(0).msg);
  }

  @Test
  public void aRefreshedTokenIsStoredUnderRegId() throws Exception {
    // The provider sets up the default FirebaseApp, which the instance-id service needs before it
    // can read a token.
    Robolectric.setupContentProvider(FirebaseInitProvider.class);
    // The SDK's own store, as on a device that holds a token.
    JSONObject token =
        new JSONObject()
            .put("token", "device-token")
            .put("appVersion", String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode))
            .put("timestamp", System.currentTimeMillis());
    app.getSharedPreferences("com.google.android.gms.appid", 0)
        .edit()
        .putString("|T|000000000000|*", token.toString())
        .commit();
    Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
    assertEquals(
        "device-token",
        app.getSharedPreferences(app.getString(R.string.prefname), 0).getString("regId", null));
  }

  @Test
  public void theAppStartsWithItsAlertChannel() {
    // AppController is the application class, so Robolectric created it and its startup has
    // already run; the channel exists without any message being received.
    assertSame(app, AppController.instance);
    NotificationChannel channel = manager.getNotificationChannel(app.getString(R.string.CHANNEL_ID));
    assertEquals("Maths Glossary", channel.getName());
    // The sound is a raw resource addressed by package and resource name.
    assertEquals("android.resource://com.zaltedex.maths_glossary/raw/noti_sound", channel.getSound().toString());
  }
}
