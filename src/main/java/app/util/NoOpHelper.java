/*
 * Offers a single static method with an empty body, so calling it changes nothing.
 */
package app.util;

public final class NoOpHelper {
    public static void applyState(final StateHolder holder, boolean isExperimental) {
    }
}
