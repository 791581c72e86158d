/*
 * Orders either byte arrays or VersionedItem objects, chosen by the variant field, with one shared
 * instance per variant.
 */
package app.dispatch;

import androidx.browser.trusted.TokenContents;

import util.VersionedItem;

import java.util.Comparator;

public final class OrderComparator implements Comparator {

    public static final OrderComparator byteArrayOrder = new OrderComparator(0);
    public static final OrderComparator versionOrder = new OrderComparator(1);
    public final int variant;

    @Override
    public final int compare(Object first, Object second) {
        switch (this.variant) {
            case 0:
                return TokenContents.a((byte[]) first, (byte[]) second);
            default:
                // Highest version first
                VersionedItem obj1 = (VersionedItem) first;
                // For versions 3 and 5 this returns 5 - 3 = 2, so the version 5 item sorts first.
                return ((VersionedItem) second).version - obj1.version;
        }
    }

    public OrderComparator(int variant) {
        this.variant = variant;
    }
}
