/*
 * Starts an activity from the given activity with the given intent, through one static call.
 */
package com.Telsalor.rainbow;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class ActivityLauncher
{
	private ActivityLauncher()
	{
	}

	public static void start( Activity activity, Intent intent )
	{
		activity.startActivity( intent );
	}
}
