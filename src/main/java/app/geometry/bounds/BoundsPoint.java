/*
 * Pairs a rectangle with an integer priority, orders such pairs so that higher priority comes
 * first, and can grow a rectangle to take in a point.
 */
package app.geometry.bounds;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public class BoundsPoint implements Comparable {

    // Higher priority sorts first
    @Override
    public int compareTo(@NonNull Object o) {
        BoundsPoint other = (BoundsPoint) o;
        // Negating the ascending comparison reverses the order. For priorities 5 and 2, the item
        // with 5 compares as less and so sorts first.
        return -Integer.valueOf(priority).compareTo(other.priority);
    }

    public final RectF bounds;
    public final int priority;

    public BoundsPoint(@NonNull RectF bounds, int priority) {
        this.bounds = bounds;
        this.priority = priority;
    }

    // Grows rect so that it contains point
    public final void include(@NonNull RectF rect, @NonNull PointF point) {
        // Each edge only moves outward. A point already inside leaves the rect unchanged.
        rect.left = Math.min(rect.left, point.x);
        rect.top = Math.min(rect.top, point.y);
        rect.right = Math.max(rect.right, point.x);
        rect.bottom = Math.max(rect.bottom, point.y);
    }
}
