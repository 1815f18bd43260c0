/*
 * Converts a dp gap to pixels once and gives every grid cell that gap on all four sides.
 */
package com.renvalin.wallpapers;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves the given number of dp around each cell of a grid. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(Context context, float dp) {
        // Example: 4 dp at density 2.75 gives 11 px; neighbouring cells then sit 22 px apart,
        // twice the gap at the outer edge.
        spacing = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
