/*
 * Application subclass that stores itself in a static field. On Android 8 and later it creates the
 * app's high-importance notification channel, with a sound taken from the app's raw resources.
 * When the base context is attached, it installs MultiDex.
 */
package com.zaltedex.maths_glossary.alerts;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.zaltedex.maths_glossary.R;

public class AppController extends Application {

  /**
   * Null until onCreate runs, which happens before any activity or service of the app is created.
   */
  public static AppController instance;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    // From Android 8, a notification is posted only on a channel that exists, and the channel, not
    // the notification, carries the sound.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel =
          new NotificationChannel(
              getString(R.string.CHANNEL_ID),
              getString(R.string.app_name),
              NotificationManager.IMPORTANCE_HIGH);
      channel.setSound(
          Uri.parse("android.resource://" + getPackageName() + "/raw/noti_sound"),
          Notification.AUDIO_ATTRIBUTES_DEFAULT);
      getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex must be installed here, before classes in the secondary dex files are loaded.
    MultiDex.install(this);
  }
}
