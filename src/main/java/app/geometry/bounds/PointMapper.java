/*
 * Pairs the two callbacks BoundsTransformer uses: mapPoint moves a single point, and map turns a
 * final rectangle and its priority into a result of type T.
 */
package app.geometry.bounds;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public interface PointMapper<T> {
    @NonNull
    T map(@NonNull RectF line, int prior);

    @NonNull
    PointF mapPoint(@NonNull PointF point);
}
