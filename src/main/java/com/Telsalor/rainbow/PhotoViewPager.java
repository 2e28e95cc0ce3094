package com.Telsalor.rainbow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The gallery's photo pager, which keeps the view of the photo in use.
 */
public class PhotoViewPager extends ViewPager
{
	/**
	 * Never assigned in this class, so it stays null until other code sets it.
	 */
	public View activeView;

	public PhotoViewPager( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}
}
