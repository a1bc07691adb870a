/*
 * Handles pushed messages. It starts from a default title and message, overrides them with values
 * from a data payload and strips HTML from both. When the type is one of four names, it stores the
 * alert in the local database's alerts table, then always posts a notification that opens
 * AlertActivity with the same values. The values live in fields that onMessageReceived fills and
 * saveAlert reads, so saveAlert must run after they are set. A refreshed token goes to
 * sendRegistrationToServer, which does nothing with it.
 */
package com.zaltedex.maths_glossary.alerts;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.zaltedex.maths_glossary.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import database.DatabaseHelper;

import helpers.AdBanner;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
  public static final String databaseName = AdBanner.getDatabaseName();
  public String title, message, type, dated, link;
  public SQLiteDatabase db;

  @Override
  public void onMessageReceived(@NonNull final RemoteMessage remoteMessage) {
    // Every field is reset for each message so that values from an earlier message on the same
    // service instance never carry over.
    title = getString(R.string.app_name);
    message = getString(R.string.default_noti);
    type = "";
    dated = "";
    link = "";

    // Values from a data payload replace the defaults. A key the payload lacks keeps its default.
    if (remoteMessage.getData().size() > 0) {
      Map<String, String> data = remoteMessage.getData();
      title = data.containsKey("title") ? data.get("title") : title;
      message = data.containsKey("message") ? data.get("message") : message;
      type = data.containsKey("type") ? data.get("type") : type;
      dated = data.containsKey("dated") ? data.get("dated") : dated;
      link = data.containsKey("link") ? data.get("link") : link;
    }

    title = toPlainText(title);
    message = toPlainText(message);

    // matches needs the whole string to match, ignoring case. For example, "Alert" is stored,
    // while "alerts" or an empty type is not.
    if (type.matches("(?i)alert|dailymsg|inspirational|other")) {
      saveAlert();
    }

    // The notification is posted whatever the type, even when nothing was stored.
    showNotification(title, message, type, link, dated);

    Log.d("mik -data", remoteMessage.getData().toString());
    Log.d("mik", title + message + type + link + dated);
  }

  @Override
  public void onNewToken(@NonNull String token) {
    Log.d("MIK", "Refreshed token");
    sendRegistrationToServer(token);
  }

  public final void sendRegistrationToServer(String token) {
    // The token is not sent anywhere
  }

  public String toPlainText(String html) {
    // HTML parsing turns raw newlines into spaces. Converting them to br tags first lets fromHtml
    // turn them back into line breaks, which keeps the message's lines. The one-argument fromHtml
    // is used on versions before N, which lack the mode argument.
    html = html.replace("\n", "<br />");
    return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            : Html.fromHtml(html))
        .toString());
  }

  public void saveAlert() {
    DatabaseHelper myDbHelper = new DatabaseHelper(this, databaseName);
    // Reads the title, message, link, type and dated fields, so it relies on onMessageReceived
    // having filled them first.
    db = myDbHelper.openDatabase();
    ContentValues alertVal = new ContentValues();
    alertVal.put("title", title);
    alertVal.put("message", message);
    alertVal.put("link", link);
    alertVal.put("type", type);
    alertVal.put("dated", dated);
    // Writes one row whose column names match the payload keys.
    db.insert("alerts", null, alertVal);
  }

  public final void showNotification(
      String title, String message, String type, String link, String dated) {

    // Gives a value from 1 to 9999, so each message usually gets its own notification and request
    // code; two messages that draw the same number share one notification slot.
    int notificationId = new Random().nextInt(9999) + 1;
    Intent intent = new Intent(this, AlertActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("message", message);
    intent.putExtra("dated", dated);
    intent.putExtra("link", link);
    intent.putExtra("type", type);
    // If AlertActivity is already in the task, the activities above it are cleared and it receives
    // this intent.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on. FLAG_ONE_SHOT lets this
    // intent be sent only once. The id as request code keeps each notification's own extras.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,

            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

    // Manage sound from preference
    SharedPreferences preferences =
            getApplicationContext()
                    .getSharedPreferences(getString(R.string.app_name) + "_prefs", MODE_PRIVATE);
    // Sound stays on until the "sound" preference is saved as false.
    Boolean playSound = preferences.getBoolean("sound", true);

    Uri notificationSound =
        Uri.parse(
            "android.resource://"
                + getApplicationContext().getPackageName()
                + "/raw/noti_sound");
    // On Android 8 and later the channel's sound applies and this builder setting is ignored, so
    // turning sound off here only affects older versions.
    if (!playSound) {
      notificationSound = null;
    }

    Bitmap largeIcon =
        BitmapFactory.decodeResource(
            getApplicationContext().getResources(), R.mipmap.ic_launcher);
    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(this, getString(R.string.CHANNEL_ID))
            .setSmallIcon(R.drawable.ic_noti)
            .setLargeIcon(largeIcon)
            .setLights(3, 200, 200)
            .setContentTitle(title)
            .setTicker(title)
            .setContentText(message)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .setSound(notificationSound)
            .setContentIntent(pendingIntent);

    NotificationManager notificationManager =
            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // getSystemService may return null, so the notification is posted only when a manager was
    // obtained.
    if (notificationManager != null) {
      notificationManager.notify(notificationId, notificationBuilder.build());
    }
  }
}
