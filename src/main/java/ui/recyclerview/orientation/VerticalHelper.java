/*
 * Maps the orientation-neutral layout queries onto vertical geometry: the main axis is height and
 * the cross axis is width. Child sizes include item decorations plus margins, and space values
 * subtract padding from the layout manager's size.
 */
package ui.recyclerview.orientation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** LayoutOrientation implementation for vertical orientations. */
public final class VerticalHelper extends LayoutOrientation {

  // @formatter:off
  public VerticalHelper(RecyclerView.LayoutManager layoutManager)
  { super(layoutManager, null); }

  @Override
  public int getDecoratedMeasuredSizeWithMargins(View child) {
    // The cast assumes every child carries RecyclerView layout params; decorated height already
    // includes decoration insets, and margins are added on top, e.g. 60 high with margins 10 and
    // 10 gives 80.
    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
    return layoutManager.getDecoratedMeasuredHeight(child)
            + params.topMargin
            + params.bottomMargin;
  }


  @Override
  public int getDecoratedMeasuredOtherSizeWithMargins(View child) {
    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
    // Cross-axis counterpart: decorated width plus left and right margins.
    return layoutManager.getDecoratedMeasuredWidth(child)
            + params.leftMargin
            + params.rightMargin;
  }

  @Override
  public int getStartPadding() {
    // The start of the vertical main axis is the top edge.
    return layoutManager.getPaddingTop();
  }

  @Override
  public int getAvailableSpace() {
    // Height minus top and bottom padding, e.g. 1920 − 48 − 0 = 1872; the result goes negative if
    // padding exceeds the height.
    return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
  }

  @Override
  public int getAvailableOtherSpace() {
    return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
  }


}
