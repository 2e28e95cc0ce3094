package com.Telsalor.rainbow;

import android.content.Context;

/**
 * Settings of the photo gallery.
 */
public final class GalleryConfig
{
	private GalleryConfig()
	{
	}

	/** The gallery's folder number in the assets: its photos are under gallery_0. */
	public static int getGalleryIndex( Context context )
	{
		// Always 0; the context argument does not change the result.
		return 0;
	}
}
