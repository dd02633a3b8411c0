/*
 * Converts a dp spacing to pixels once and gives every tile half of it on all four sides, so
 * neighbours end up a full spacing apart.
 */
package com.mivorio.dev732456.app921450;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Even spacing between the grid's tiles: half of it on each side of a tile.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

	private final int halfSpacing;

	public SpacingItemDecoration(Context context, float spacingDp) {
		// E.g. 4 dp at density 1.5 is 6 px, which gives 3 px per side.
		halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
				context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
