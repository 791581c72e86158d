/*
 * Holds a list of prioritised rectangles and derives results from it. transform maps each
 * rectangle's four corners through a PointMapper, keeps the axis-aligned box around the mapped
 * corners, and returns a new BoundsTransformer. takeTop sorts the held list by priority in place
 * and converts the leading items with PointMapper.map.
 */
package app.geometry.bounds;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoundsTransformer {

    @VisibleForTesting
    public final List<BoundsPoint> items;

    public BoundsTransformer(@NonNull List<BoundsPoint> items) {
        this.items = items;
    }

    @NonNull
    public BoundsTransformer transform(@NonNull PointMapper mapper) {
        List<BoundsPoint> transformedItems = new ArrayList<>();
        // Each item's box starts inverted, with left and top at Float.MAX_VALUE and right and
        // bottom at -Float.MAX_VALUE. The first include therefore sets all four edges to the first
        // mapped corner, and later corners only widen the box.
        for (BoundsPoint item : items) {
            //Get the result rect
            RectF result = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);

            //Get top left point
            PointF point = new PointF();
            point.set(item.bounds.left, item.bounds.top);
            PointF transformedPoint = mapper.mapPoint(point);
            item.include(result, transformedPoint);

            //Get top right point
            transformedPoint.set(item.bounds.right, item.bounds.top);
            // The point returned by the previous mapping is overwritten with the next corner and
            // mapped again, so the corners are handled strictly one after another.
            transformedPoint = mapper.mapPoint(transformedPoint);
            item.include(result, transformedPoint);

            //Get bottom right point
            transformedPoint.set(item.bounds.right, item.bounds.bottom);
            transformedPoint = mapper.mapPoint(transformedPoint);
            item.include(result, transformedPoint);

            //Get bottom left point
            transformedPoint.set(item.bounds.left, item.bounds.bottom);
            // All four corners are needed when the mapping rotates. Rotating a unit square centred
            // at the origin by 45 degrees sends top-left to (0, -0.707) and bottom-right to (0,
            // 0.707), a zero-width box that only the other two corners widen to ±0.707.
            transformedPoint = mapper.mapPoint(transformedPoint);
            item.include(result, transformedPoint);

            //Add to list
            transformedItems.add(new BoundsPoint(result, item.priority));

        }
        // The new transformer keeps the input order and priorities. An empty list gives an empty
        // transformer.
        return new BoundsTransformer(transformedItems);
    }


    @NonNull
    public static RectF rectAround(@NonNull PointF point, float width, float height) {
        // Centres a width-by-height rect on the point. For point (10, 20), width 4 and height 6,
        // the rect is left 8, top 17, right 12, bottom 23.
        return new RectF(point.x - width / 2, point.y - height / 2, point.x + width / 2, point.y + height / 2);
    }

    @NonNull
    public <T> List<T> takeTop(int count, @NonNull PointMapper<T> mapper) {
        List<T> labels = new ArrayList<>();
        // Sorting reorders the held list itself, so later callers see the new order. Equal
        // priorities keep their previous relative order because Collections.sort is stable.
        Collections.sort(items);
        for (BoundsPoint point : items) {
            // Every item is mapped, including those past count, before the list is cut.
            labels.add(mapper.map(point.bounds, point.priority));
        }

        // Returns a view of the first min(count, size) results. A count of 0 gives an empty list,
        // and a negative count makes subList throw.
        return labels.subList(0, Math.min(count, labels.size()));
    }
}
