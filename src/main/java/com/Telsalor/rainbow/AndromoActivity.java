package com.Telsalor.rainbow;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the photo gallery screens: applies the detail style, sets the screen's layout through
 * the setContentView() hook, then the toolbar and its Up arrow.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	/** Sets the screen's own layout. */
	protected abstract void setContentView();

	/** The style laid over a detail screen's theme; screens may swap it for a pinned one. */
	protected int getDetailOverridesResId()
	{
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	/**
	 * Order matters here: the detail style before super.onCreate, the layout before the toolbar
	 * lookup, the toolbar before the Up arrow.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// Applied before super.onCreate so that the window and every view built from the theme see
		// the override.
		if ( isDetailActivity() )
			getTheme().applyStyle( getDetailOverridesResId(), true );
		super.onCreate( savedInstanceState );
		// Must run before the toolbar lookup below, which finds R.id.toolbar in the layout this
		// sets.
		setContentView();
		if ( isToolbarEnabled() )
			setSupportActionBar( findViewById( R.id.toolbar ) );
		// Without an enabled toolbar there may be no action bar at all, so the Up arrow is set
		// only when one exists.
		if ( getSupportActionBar() != null )
			getSupportActionBar().setDisplayHomeAsUpEnabled( isParentReachable() );
	}

	protected void setToolbarTitle( int titleResId )
	{
		if ( getSupportActionBar() != null )
			getSupportActionBar().setTitle( titleResId );
	}

	/** Called when ads may be loaded after the screen has started. */
	public void onDelayedAdLoad()
	{
	}

	/** Decides whether a screen has a parent screen to go Up to. */
	public static class ParentChecker
	{
		/**
		 * True when the activity's parent class names list a class before the activity's own, so
		 * the first screen of the list has no parent.
		 */
		public boolean isReachable( AndromoActivity activity, String key )
		{
			// Example: names {A, B} make A unreachable at index 0 and B reachable at 1; a class
			// missing from the list is unreachable.
			final String[] classNames = activity.getParentClassNamesArray();
			final String ownName = activity.getClass().getName();
			// The first match decides, so a name listed twice counts by its first position.
			for ( int i = 0; i < classNames.length; i++ )
				if ( classNames[i].equals( ownName ) )
					return i > 0;
			return false;
		}
	}
}
