// Stand-in for the app's analytics service, which is outside this project: it logs each event.
package com.Telsalor.rainbow;

import android.util.Log;

public final class Analytics
{
	private Analytics()
	{
	}

	public static void trackEvent( String category, String action, String label )
	{
		Log.i( "Analytics", category + ": " + action + ( label != null ? " (" + label + ")" : "" ) );
	}
}
