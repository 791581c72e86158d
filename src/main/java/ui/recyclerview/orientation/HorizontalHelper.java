/*
 * Maps the orientation-neutral layout queries onto horizontal geometry: the main axis is width and
 * the cross axis is height. Child sizes include item decorations plus margins, and space values
 * subtract padding from the layout manager's size.
 */
package ui.recyclerview.orientation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** LayoutOrientation implementation for horizontal orientations. */
public final class HorizontalHelper extends LayoutOrientation {

  // @formatter:off
  public HorizontalHelper(RecyclerView.LayoutManager layoutManager)
  { super(layoutManager, null); }


  @Override
  public int getDecoratedMeasuredSizeWithMargins(View child) {
    // The cast assumes every child carries RecyclerView layout params; decorated width already
    // includes decoration insets, and margins are added on top, e.g. 100 wide with margins 8 and 4
    // gives 112.
    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
    return layoutManager.getDecoratedMeasuredWidth(child)
        + params.leftMargin
        + params.rightMargin;
  }

  @Override
  public int getDecoratedMeasuredOtherSizeWithMargins(View child) {
    // Cross-axis counterpart: decorated height plus top and bottom margins.
    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
    return layoutManager.getDecoratedMeasuredHeight(child)
        + params.topMargin
        +  params.bottomMargin;
  }


  @Override
  public int getStartPadding() {
    // The start of the horizontal main axis is the left edge.
    return layoutManager.getPaddingLeft();
  }

  @Override
  public int getAvailableSpace() {
    // Width minus left and right padding, e.g. 1080 − 32 − 32 = 1016; the result goes negative if
    // padding exceeds the width.
    return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
  }

  @Override
  public int getAvailableOtherSpace() {
    return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
  }


}
