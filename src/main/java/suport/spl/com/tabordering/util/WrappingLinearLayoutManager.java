/*
 * Makes a RecyclerView size itself to its content: onMeasure measures every item through
 * measureScrapChild and sums their lengths along the orientation, taking the cross size from the
 * first item, while vertical scrolling is switched off.
 */
package suport.spl.com.tabordering.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrappingLinearLayoutManager  extends LinearLayoutManager {
  //Allocated once and reused for all view size measurements
  private int[] mMeasuredDimension = new int[2];

  public WrappingLinearLayoutManager(Context context) {
    super(context);
  }

  @Override
  public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
    final int widthMode = View.MeasureSpec.getMode(widthSpec);
    final int heightMode = View.MeasureSpec.getMode(heightSpec);
    final int widthSize = View.MeasureSpec.getSize(widthSpec);
    final int heightSize = View.MeasureSpec.getSize(heightSpec);

    int width = 0;
    int height = 0;
    // Every adapter item is measured on each pass, so cost grows with item count; an empty adapter
    // gives 0 by 0 unless a mode is EXACTLY.
    for (int i = 0; i < getItemCount(); i++) {
      if (getOrientation() == HORIZONTAL) {
        measureScrapChild(recycler, i,
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            heightSpec,
            mMeasuredDimension);

        width = width + mMeasuredDimension[0];
        if (i == 0) {
          height = mMeasuredDimension[1];
        }
      } else {
        measureScrapChild(recycler, i,
            widthSpec,
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            mMeasuredDimension);

        // Vertical example: items 40, 50 and 60 px tall give height 150, and width is the first
        // item's even if a later one is wider.
        height = height + mMeasuredDimension[1];
        if (i == 0) {
          width = mMeasuredDimension[0];
        }
      }
    }
    // Only EXACTLY replaces the summed size; AT_MOST is not clamped, so a limit of 100 with
    // content of 150 still measures 150.
    switch (widthMode) {
      case View.MeasureSpec.EXACTLY:
        width = widthSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }

    switch (heightMode) {
      case View.MeasureSpec.EXACTLY:
        height = heightSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }

    setMeasuredDimension(width, height);
  }

  private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                 int heightSpec, int[] measuredDimension) {
    // getViewForPosition may create and bind a view; it is measured with padding and decorations
    // taken from the parent spec, margins are added to the result, and the view is recycled
    // afterward.
    View view = recycler.getViewForPosition(position);
    if(view.getVisibility()!= View.GONE) {
      super.measureChildWithMargins(view, 0, 0);
      RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
      int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
          getPaddingLeft() + getPaddingRight() + getLeftDecorationWidth(view) + getRightDecorationWidth(view), p.width);
      int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
          getPaddingTop() + getPaddingBottom() + getTopDecorationHeight(view) + getBottomDecorationHeight(view), p.height);
      view.measure(childWidthSpec, childHeightSpec);
      measuredDimension[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
      measuredDimension[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;
      recycler.recycleView(view);
    }else {
      // GONE views count as zero in both directions.
      measuredDimension[0] = 0;
      measuredDimension[1] = 0;
    }
  }
  @Override
  public boolean canScrollVertically() {
    // The list never scrolls vertically itself; its full height comes from onMeasure.
    return false;
  }


}
