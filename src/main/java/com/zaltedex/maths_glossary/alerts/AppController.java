package com.zaltedex.maths_glossary.alerts;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class AppController extends Application {

  public static AppController instance;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex must be installed here, before any class from a secondary dex file loads.
    MultiDex.install(this);
  }
}
