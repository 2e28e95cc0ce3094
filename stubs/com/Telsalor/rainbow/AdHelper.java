// Stand-in for the app's ad network front, which is outside this project: there is no ad network
// here to fill the layout, so it stays empty.
package com.Telsalor.rainbow;

import android.app.Activity;
import android.widget.LinearLayout;

import com.Telsalor.rainbow.ads.AdPlacements;

public final class AdHelper
{
	private AdHelper()
	{
	}

	public static void loadAd( Activity activity, LinearLayout adLayout )
	{
		loadAd( activity, adLayout, AdPlacements.CONTENT );
	}

	public static void loadAd( Activity activity, LinearLayout adLayout, AdPlacements placement )
	{
	}
}
