/*
 * Sets up process-wide state when the app starts. It records itself in a static instance, loads
 * analytics and account preferences, applies any saved locale, initializes the SDKs and AppCache,
 * and checks AR support. The chosen locale is kept in a field so that onConfigurationChanged can
 * apply it again after system configuration changes. A crash-handler field schedules a relaunch of
 * SplashScreenActivity through AlarmManager and then exits the process. The static block loads the
 * native "hs_photo" library when the class loads.
 */
package com.evrinex.valrinor;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;

import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppInitializer;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.DialogManager;
import com.evrinex.valrinor.util.ItemCache;
import com.evrinex.valrinor.util.Logger;
import com.evrinex.valrinor.wechat.WeChatHelper;
import com.evrinex.talvario.consumer.ConsumerApplication;
import com.google.ar.core.ArCoreApk;
import com.growingio.android.sdk.collection.GrowingIO;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Locale;

@NBSInstrumented
public class ValriNorApplication extends ConsumerApplication
{
  /**
   * Public and static so it can be read without the instance; it stays false until the first check
   * assigns it.
   */
  public static boolean isArSupported = false;
  /**
   * Assigned in onCreate, so it is null before that; both static getters return it.
   */
  private static ValriNorApplication instance;
  /**
   * Null means no override; only setAppLocale assigns it.
   */
  private Locale locale = null;
  // schedules a restart from the splash screen and exits the process
  private final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler()
  {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable)
    {
      Logger.warn("_DEBUG_", "onUncaughtException triggered. Error:");
      throwable.printStackTrace();
      // The alarm must be registered before System.exit, because nothing after the exit call runs.
      PendingIntent restartIntent = PendingIntent.getActivity(ValriNorApplication.this.getApplicationContext(), 192837, new Intent(ValriNorApplication.this.getApplicationContext(), SplashScreenActivity.class), PendingIntent.FLAG_ONE_SHOT);
      ((AlarmManager)ValriNorApplication.this.getSystemService("alarm")).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 15000L, restartIntent);
      System.exit(2);
    }
  };

  public static ValriNorApplication getInstance2()
  {
    return instance;
  }

  @Deprecated
  public static ValriNorApplication getInstanceDeprecated()
  {
    return instance;
  }

  private void initGrowingIO()
  {
    GrowingIO.startWithConfiguration(this, new com.growingio.android.sdk.collection.Configuration().useID().trackAllFragments().setTestMode(false).setDebugMode(false).setChannel("XXX应用商店"));
  }

  // ARCore may report a transient state while it is still checking; retry until it settles
  private void checkArCoreAvailability()
  {
    // Each call queries ARCore afresh, so a retry sees the current state rather than a cached one.
    ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(this);
    if (availability.isTransient())
    {
      // The Handler binds to the calling thread's looper, here the main thread from onCreate, and
      // re-checks every 200 ms while the state is transient.
      new Handler().postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          ValriNorApplication.this.checkArCoreAvailability();
        }
      }, 200L);
    }
    // Assigned on every call, so the most recent check, including a retry, decides the value.
    isArSupported = availability.isSupported();
  }

  @Override
  protected void attachBaseContext(Context context)
  {
    NBSAppInstrumentation.attachBaseContextBeginIns(context);
    super.attachBaseContext(context);
    // Runs after super.attachBaseContext because it needs the base context, and it sits between
    // the instrumentation begin and end markers.
    MultiDex.install(this);
    NBSAppInstrumentation.attachBaseContextEndIns();
  }

  public int getImageCacheSize()
  {
    // The memory class in megabytes is converted to bytes and divided by 8. For example, a class
    // of 256 gives 256 × 1048576 / 8 = 33554432 bytes (32 MB).
    return 1048576 * ((ActivityManager)getSystemService("activity")).getMemoryClass() / 8;
  }

  public int getVersionCode()
  {
    int versionCode;
    try
    {
      // Any failure falls back to version code 1.
      versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    }
    catch (Exception e)
    {
      Logger.error(getPackageName(), "Error getting version sending 1 as defualt");
      versionCode = 1;
    }
    return versionCode;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Applies the saved locale again because a system configuration change would otherwise restore
    // the device locale; newConfig is copied so the object passed in is left as it is.
    if (this.locale != null)
    {
      Configuration localizedConfig = new Configuration(newConfig);
      localizedConfig.locale = this.locale;
      Locale.setDefault(this.locale);
      getBaseContext().getResources().updateConfiguration(localizedConfig, getBaseContext().getResources().getDisplayMetrics());
    }
  }

  @Override
  public void onCreate()
  {
    NBSAppInstrumentation.applicationCreateBeginIns();
    super.onCreate();
    // Assigned right after super.onCreate, so the setup steps below can already reach the
    // instance.
    instance = this;
    AnalyticsTracker.loadPreference();
    AccountManager2.getInstance().getProfileData().loadFromPreferences(this);
    AccountManager2.getInstance().loadFavorites(this, null);
    Configuration configuration = getBaseContext().getResources().getConfiguration();
    String savedLocale = AppUtils.getPrefsFromAppContext(this).getString("pref_loc", "");
    // Compares only the language, so a saved "zh_CN" never equals "zh", and setAppLocale then runs
    // on every start.
    if ((!"".equals(savedLocale)) && (!configuration.locale.getLanguage().equals(savedLocale)))
      setAppLocale(configuration, savedLocale);
    // clear the permanent-menu-key flag so the overflow menu is always shown
    try
    {
      ViewConfiguration viewConfiguration = ViewConfiguration.get(this);
      // Reads a private static field by reflection; if it is missing or inaccessible, the
      // exception is printed and startup goes on.
      Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
      if (menuKeyField != null)
      {
        menuKeyField.setAccessible(true);
        menuKeyField.setBoolean(viewConfiguration, false);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    WeChatHelper.getApi(this);
    AppInitializer.getInstance(this).initialize(this);
    initGrowingIO();
    MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    ItemCache.getInstance().setInflater((LayoutInflater)getSystemService("layout_inflater"));
    // The cache size and active flag are assigned before AppCache.init is called.
    AppCache.imageCacheSize = getImageCacheSize();
    AppCache.setActive(true);
    AppCache.init(this);
    AppCache.splashDimension = (int)getResources().getDimension(R.dimen.test_dimens_splash);
    checkArCoreAvailability();
    NBSAppInstrumentation.applicationCreateEndIns();
  }

  @Override
  public void onLowMemory()
  {
    super.onLowMemory();
    // Frees dialog resources and records the low-memory event for analytics.
    DialogManager.getInstance().release();
    AnalyticsTracker.logEvent("low memory warning");
  }

  @Override
  public void onTerminate()
  {
    super.onTerminate();
    WeChatHelper.getApi(this).unregisterApp();
  }

  public void setAppLocale(Configuration configuration, String localeCode)
  {
    if (configuration == null)
      configuration = getBaseContext().getResources().getConfiguration();
    // "zh_CN" becomes Locale("zh", "CN"), "en" becomes Locale("en"), and any part after the second
    // underscore is ignored.
    String[] localeParts = localeCode.split("_");
    if (localeParts.length > 1)
      this.locale = new Locale(localeParts[0], localeParts[1]);
    else
      this.locale = new Locale(localeCode);
    Locale.setDefault(this.locale);
    Configuration localizedConfig = new Configuration(configuration);
    localizedConfig.locale = this.locale;
    getBaseContext().getResources().updateConfiguration(localizedConfig, getBaseContext().getResources().getDisplayMetrics());
  }

  static
  {
    // Runs once when the class loads, before onCreate; if the library cannot be found, loading the
    // class fails.
    System.loadLibrary("hs_photo");
  }
}
