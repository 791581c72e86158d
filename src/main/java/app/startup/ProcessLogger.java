package app.startup;

import android.content.Context;
import android.os.Process;

import text.LogFormatter;

/**
 * Builds a UID/PID description for the split install info provider when the class is loaded;
 * the resulting string is not used.
 */
public final class ProcessLogger  {

  /**
   * The context is only read for its package name and is not stored.
   */
  public ProcessLogger(Context context) {
    context.getPackageName();
  }

  static {
    // Runs once when the class loads, before any instance is built.
    String message = String.valueOf(LogFormatter.builderOf(39, "UID: [", Process.myUid(), "]  PID: [",
        Process.myPid()).append("] ").toString());
    if ("SplitInstallInfoProvider".length() != 0) {
      message.concat("SplitInstallInfoProvider");
    }
  }
}
