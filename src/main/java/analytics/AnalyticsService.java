/*
 * Serves several roles chosen by constructor, and the meaning of context and delegate changes with
 * each role. The roles are a local dispatch service, a callback pairing an owner with a runnable,
 * a typed setting pairing a ConfigValue with its default, and an XML config loader writing into a
 * TrackerConfig. onStartCommand releases any held wake lock, then passes a DispatchRunnable to
 * runOnDispatcher, which submits a TrackerDispatchJob on the tracker's executor.
 */
package analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;

import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.internal.Preconditions;

import config.BooleanConfigValue;
import config.ConfigValue;
import config.IntConfigValue;
import config.LongConfigValue;
import config.StringConfigValue;

import dispatch.ExecutorHolder;
import dispatch.TrackerDispatchJob;

import java.util.Objects;

import wakelock.WakeLockWrapper;

public final class AnalyticsService<T extends Context & JobCallbacks> implements ErrorListener {

    /**
     * Holds a Context, TrackerConfig, owning AnalyticsService or ConfigValue, depending on the
     * constructor; methods cast it to the type they expect, so calling one on an instance built
     * for another role throws ClassCastException.
     */
    public final T context;
    /**
     * Holds a LockObject, application context, AnalyticsApp, Runnable or boxed default value,
     * again chosen by the constructor.
     */
    public final Object delegate;
    /**
     * Null until isServiceEnabled first runs, then shared by every caller in the process.
     */
    public static Boolean serviceEnabled;

    // Mode 1 keeps the application context as both context and delegate.
    public AnalyticsService(Context t, int mode) {
        // Any mode other than 1 keeps the given context unconverted and gives this instance its
        // own new LockObject.
        if (mode != 1) {
            this.context = (T) t;
            this.delegate = new LockObject();
            return;
        }
        Context applicationContext = t.getApplicationContext();
        Preconditions.checkNotNull(applicationContext, "Application context can't be null");
        this.context = (T) applicationContext;
        this.delegate = applicationContext;
    }

    public AnalyticsService(AnalyticsApp app) {
        this.delegate = app;
        this.context = (T) (Object) new TrackerConfig();
    }

    public AnalyticsService(AnalyticsService owner, Runnable runnable) {
        this.context = (T) (Object) owner;
        this.delegate = runnable;
    }

    /**
     * Posts the stored runnable on the owner's delegate cast to Handler; the throwable is not
     * inspected.
     */
    @Override
    public void onError(Throwable exception) { ((Handler) ((AnalyticsService) (Object) context).delegate).post((Runnable) delegate); }

    @RequiresPermission(allOf = {android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE})
    public int onStartCommand(Intent intent, int startId) {
        try {
            // The wake lock is checked and released under WakeLockHolder.lock, and only while
            // still held; a SecurityException here is swallowed so the intent is still handled.
            synchronized (WakeLockHolder.lock) {
                WakeLockWrapper wrapper = WakeLockHolder.wakeLock;
                if (wrapper != null && wrapper.wakeLock.isHeld()) {
                    wrapper.release();
                }
            }
        } catch (SecurityException ignore) {}
        AnalyticsLogger logger = AnalyticsApp.getInstance((Context) this.context).getMonitor();
        // Every path returns 2, Android's START_NOT_STICKY.
        if (intent == null) {
            logger.logError("AnalyticsService started with null intent");
            return 2;
        }
        String action = intent.getAction();
        logger.log(2, "Local AnalyticsService called. startId, action", startId, action, null);
        // Only the dispatch action schedules work; other actions are just logged.
        if ("com.google.android.gms.analytics.ANALYTICS_DISPATCH".equals(action)) {
            runOnDispatcher(new DispatchRunnable(this, startId, logger));
        }
        return 2;
    }

    public void runOnDispatcher(Runnable runnable) {
        AnalyticsTracker analyticsTracker = AnalyticsApp.getInstance((Context) this.context).getTracker();
        AnalyticsService sub = new AnalyticsService(this, runnable);
        // The tracker is checked for initialization before its executor holder is read and used.
        analyticsTracker.checkInitialized();
        ExecutorHolder executorHolder = analyticsTracker.getExecutorHolder();
        TrackerDispatchJob trackerDispatchJob = new TrackerDispatchJob(analyticsTracker, sub);
        Objects.requireNonNull(executorHolder);
        executorHolder.executor.submit(trackerDispatchJob);
    }

    /**
     * Each factory pairs a typed ConfigValue holding the name and version argument with the boxed
     * default, through the ConfigValue constructor.
     */
    public static AnalyticsService createIntSetting(String name, int defaultValue, int minServerVersion) {
        return new AnalyticsService(new IntConfigValue(name, minServerVersion), Integer.valueOf(defaultValue));
    }

    public static AnalyticsService createLongSetting(String packageName, long defaultValue, long minServerVersion) {
        return new AnalyticsService(new LongConfigValue(packageName, minServerVersion), Long.valueOf(defaultValue));
    }

    public static AnalyticsService createStringSetting(String name, String defaultValue, String minServerVersion) {
        return new AnalyticsService(new StringConfigValue(name, minServerVersion), defaultValue);
    }

    public static AnalyticsService createBooleanSetting(String name, boolean defaultValue, boolean minServerVersion) {
        return new AnalyticsService(new BooleanConfigValue(name, Boolean.valueOf(minServerVersion)), Boolean.valueOf(defaultValue));
    }

    public AnalyticsService(ConfigValue value, Object delegate) {
        this.context = (T) (Object) value;
        this.delegate = delegate;
    }

    /**
     * The first call reads the component's enabled flag and caches it; later calls return the
     * cached value even if the component state changes. A missing component or null info gives
     * false, which is cached as well.
     */
    public static boolean isServiceEnabled(Context context) {
        Objects.requireNonNull(context, "null reference");
        Boolean bool = serviceEnabled;
        if (bool != null) {
            return bool;
        }
        boolean z = false;
        try {
            ServiceInfo serviceInfo = context.getPackageManager().getServiceInfo(new ComponentName(context, "com.google.android.gms.analytics.AnalyticsService"), 0);
            if (serviceInfo != null) {
                z = serviceInfo.enabled;
            }
        } catch (PackageManager.NameNotFoundException unused) {}
        bool = Boolean.valueOf(z);
        serviceEnabled = bool;
        return bool;
    }

    /**
     * These setters need an instance from the AnalyticsApp constructor, as they cast context to
     * TrackerConfig and delegate to AnalyticsApp; dryRun is stored as 1 or 0.
     */
    public void setBooleanConfig(String packageName, boolean value) {
        if ("ga_dryRun".equals(packageName)) {
            ((TrackerConfig) (Object) this.context).dryRun = value ? 1 : 0;
        } else {
            ((AnalyticsApp) this.delegate).getMonitor().logWarning("Bool xml configuration name not recognized", packageName);
        }
    }

    public void setIntConfig(String str, int value) {
        if ("ga_dispatchPeriod".equals(str)) {
            ((TrackerConfig) (Object) this.context).dispatchPeriod = value;
        } else {
            ((AnalyticsApp) this.delegate).getMonitor().logWarning("Int xml configuration name not recognized", str);
        }
    }

    /**
     * Names match exactly; an unknown name leaves the config untouched and logs a warning naming
     * it.
     */
    public void setStringConfig(String packageName, String value) {
        if ("ga_appName".equals(packageName)) {
            ((TrackerConfig) (Object) this.context).appName = value;
        } else if ("ga_appVersion".equals(packageName)) {
            ((TrackerConfig) (Object) this.context).appVersion = value;
        } else if ("ga_logLevel".equals(packageName)) {
            ((TrackerConfig) (Object) this.context).logLevel = value;
        } else {
            ((AnalyticsApp) this.delegate).getMonitor().logWarning("String xml configuration name not recognized", packageName);
        }
    }

}
