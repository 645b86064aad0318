/*
 * Works with a grid laid out in spanCount columns. getItemOffsets reserves size pixels to the
 * right and below each cell, except right of the last column and below the last row, and onDraw
 * paints grey rectangles into exactly that reserved space. Both use the same two position tests,
 * so the space taken and the lines drawn always agree.
 */
package com.example.cn.sharing.mineui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 1 dp grey lines between the cells of a grid of spanCount columns: right of every column but
 * the last, below every row but the last.
 */
public class NineDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int size;
    private final Paint paint = new Paint();

    public NineDividerItemDecoration(Context context, int spanCount) {
        this.spanCount = spanCount;
        // One display pixel per density unit, rounded down and at least 1: density 2.75 gives 2
        // px, density 0.75 gives 1 px.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#e5e5e5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Left and top stay 0, so each cell only pushes its right and bottom neighbours away.
        outRect.set(0, 0, isLastColumn(position) ? 0 : size, isLastRow(position, state) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isLastColumn(position)) {
                // The vertical line runs size pixels below the cell so it also fills the corner
                // where it crosses the horizontal line under the cell.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            }
            if (!isLastRow(position, state)) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }

    private boolean isLastColumn(int position) {
        // With spanCount 3, positions 2, 5 and 8 are last in their row, since position % 3 is 2
        // for each.
        return position % spanCount == spanCount - 1;
    }

    private boolean isLastRow(int position, RecyclerView.State state) {
        // Compares the cell's row with the row of the last item: with 3 columns and 7 items, the
        // last index 6 is in row 2, so only position 6 is in the last row and positions 3 to 5 in
        // row 1 still get a line below.
        return position / spanCount == (state.getItemCount() - 1) / spanCount;
    }
}
