package com.Telsalor.rainbow;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing of the given dp around a grid's items: half of it on each side of every item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
	private final int halfSpacing;

	public GridSpacingDecoration( Context context, float spacingDp )
	{
		// Example: 8 dp at density 2 is 16 px, so 8 px per side and 16 px between two adjacent
		// items.
		halfSpacing = Math.round( spacingDp * context.getResources().getDisplayMetrics().density / 2 );
	}

	@Override
	public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state )
	{
		outRect.set( halfSpacing, halfSpacing, halfSpacing, halfSpacing );
	}
}
