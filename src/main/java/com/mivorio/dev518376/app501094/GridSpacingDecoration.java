/*
 * Gives every RecyclerView item the same inset on all four sides, converting the constructor's dp
 * to pixels once.
 */
package com.mivorio.dev518376.app501094;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spacing of the given dp on every side of each grid item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(Context context, float dp) {
        // applyDimension scales by display density: 4 dp at density 2.0 gives 8 px, rounded to the
        // nearest pixel. Neighbouring items each add their own inset, so they sit 16 px apart.
        this.spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(this.spacing, this.spacing, this.spacing, this.spacing);
    }
}
