/*
 * A RecyclerView that drops its adapter each time it is detached from a window, so the adapter and
 * its item views are not kept by a view that is off screen.
 */
package com.Telsalor.rainbow;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
	public DetachingRecyclerView(Context context) {
		super(context);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Passing true removes the current item views and recycles them, instead of keeping them
		// for a replacement adapter.
		this.swapAdapter(null, true);
	}
}
