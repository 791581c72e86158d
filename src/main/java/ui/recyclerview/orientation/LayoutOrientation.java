package ui.recyclerview.orientation;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstraction over RecyclerView.LayoutManager to simplify writing orientation-agnostic {@link
 * RecyclerView.LayoutManager} implementations.
 */
public abstract class LayoutOrientation {

  /**
   * Set once in the constructor; subclasses read all sizes and padding through it.
   */
  public final RecyclerView.LayoutManager layoutManager;

  /**
   * horizontalHelper is not stored, and both shown subclasses pass null for it.
   */
  public LayoutOrientation(RecyclerView.LayoutManager layoutManager, HorizontalHelper horizontalHelper) {
    new Rect();
    this.layoutManager = layoutManager;
  }

  /** Measured size of the child along the main axis, margins included. */
  public abstract int getDecoratedMeasuredSizeWithMargins(View child);

  /** Measured size of the child across the main axis, margins included. */
  public abstract int getDecoratedMeasuredOtherSizeWithMargins(View child);

  /** Padding at the start of the main axis. */
  public abstract int getStartPadding();

  /** Space along the main axis after padding. */
  public abstract int getAvailableSpace();

  /** Space across the main axis after padding. */
  public abstract int getAvailableOtherSpace();
}
