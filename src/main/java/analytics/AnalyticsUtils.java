/*
 * Static helpers: a lowercase language tag from a Locale, hash-based sampling of a seed against a
 * percentage, a receiver-enabled check via PackageManager, and copying map values without
 * overwriting existing keys.
 */
package analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

public final class AnalyticsUtils {
    public static String toLanguageTag(Locale locale) {
        if (locale == null) {
            return null;
        }
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Both parts are lowercased with the locale's rules, so Locale("EN", "US") gives "en-us";
        // a locale without a language gives null.
        sb.append(language.toLowerCase(locale));
        if (!TextUtils.isEmpty(locale.getCountry())) {
            sb.append("-");
            sb.append(locale.getCountry().toLowerCase(locale));
        }
        return sb.toString();
    }

    // Hashes the seed and compares its last four digits with the rate scaled by 100.
    public static boolean isInSample(double sampleRate, String seed) {
        // Rates at or below 0 or at or above 100 return false, so a rate of 100 does not sample
        // everything.
        if (sampleRate <= 0.0d || sampleRate >= 100.0d) {
            return false;
        }
        // A null or empty seed leaves hash at 1.
        int hash = 1;
        if (!TextUtils.isEmpty(seed)) {
            hash = 0;
            // Characters are mixed from last to first; the mask after the shift keeps hash
            // non-negative, and high bits are folded back down.
            for (int length = seed.length() - 1; length >= 0; length--) {
                char charAt = seed.charAt(length);
                hash = (hash << 6) & 268435455;
                hash += charAt + (charAt << 14);
                int high = 266338304 & hash;
                if (high != 0) {
                    hash ^= high >> 21;
                }
            }
        }
        // Example: rate 25 gives threshold 2500; a hash ending in 1234 returns false, one ending
        // in 7000 returns true.
        return hash % 10000 >= sampleRate * 100.0d;
    }

    public static boolean isReceiverEnabled(Context context, String className, boolean flag) {
        try {
            ActivityInfo receiverInfo = context.getPackageManager().getReceiverInfo(new ComponentName(context, className), 0);
            if (receiverInfo != null) {
                // With flag set the receiver must also be exported; a missing component gives
                // false.
                return receiverInfo.enabled && (!flag || receiverInfo.exported);
            }
        } catch (PackageManager.NameNotFoundException ignore) { }
        return false;
    }

    public static void copyKeyIfAbsent(Map<String, String> to, String key, Map<String, String> from) {
        putIfAbsentValue(to, key, from.get(key));
    }
    /**
     * Null values are skipped and existing keys are kept, so the first value stored for a key
     * wins.
     */
    public static void putIfAbsentValue(Map<String, String> map, String key, String str2) {
        if (str2 != null && !map.containsKey(key)) {
            map.put(key, str2);
        }
    }
}
