package com.Telsalor.rainbow;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker, as the way to set a wallpaper when the "set as" chooser can't be
 * used. Its flags are off: the gallery uses the chooser, then sets the stream itself.
 */
public final class WallpaperFallback
{
	private WallpaperFallback()
	{
	}

	public static boolean isPreferred()
	{
		return false;
	}

	public static boolean isAvailable()
	{
		return false;
	}

	public static boolean isChooserForced()
	{
		return false;
	}

	public static boolean isEnabled()
	{
		return false;
	}

	/**
	 * Neither show nor launch reads the flags above; calling either one starts the picker.
	 */
	public static void show( Activity activity )
	{
		launch( activity );
	}

	public static void launch( Activity activity )
	{
		// The platform throws ActivityNotFoundException when no app handles ACTION_SET_WALLPAPER.
		activity.startActivity( new Intent( Intent.ACTION_SET_WALLPAPER ) );
	}
}
