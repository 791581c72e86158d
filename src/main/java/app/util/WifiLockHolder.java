/*
 * Holds a Wi-Fi lock only while both enabled and locked are true, and releases it otherwise.
 */
package app.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import androidx.annotation.Nullable;

public final class WifiLockHolder {
  @Nullable public final WifiManager wifiManager;
  @Nullable public WifiManager.WifiLock wifiLock;
  public boolean enabled;
  public boolean locked;

  public WifiLockHolder(Context context) {
    wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
  }

  /**
   * Neither flag changes the lock until this runs. While wifiLock is still null, it returns
   * without doing anything.
   */
  public final void updateWifiLock() {
    if (wifiLock == null) {
      return;
    } if (enabled && locked) {
      wifiLock.acquire();
    } else {
      wifiLock.release();
    }
  }
}
