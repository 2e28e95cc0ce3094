package com.Telsalor.rainbow;

import android.os.Build;

/**
 * Tells what the device allows, from android.os.Build.
 */
public final class DeviceCheck
{
	private DeviceCheck()
	{
	}

	/** True on a device whose system can't set a wallpaper: Amazon's Kindle Fire. */
	public static boolean isWallpaperDisabled()
	{
		// The manufacturer match ignores case, the model prefix does not; the null check keeps
		// startsWith off a null model.
		return "Amazon".equalsIgnoreCase( Build.MANUFACTURER ) && Build.MODEL != null && Build.MODEL.startsWith( "Kindle" );
	}

	/** True where the gallery must offer no wallpaper action. */
	public static boolean isRestricted()
	{
		return isWallpaperDisabled();
	}
}
