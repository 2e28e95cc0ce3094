package com.Telsalor.rainbow;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * An ImageView waiting for an asset image. The view may have been reused for another asset by the
 * time the image comes, so the image is set only while the view's tag still names this path.
 */
public class ImageLoadRequest
{
	private final ImageView imageView;
	private final String assetPath;

	public ImageLoadRequest( ImageView imageView, String assetPath )
	{
		this.imageView = imageView;
		this.assetPath = assetPath;
	}

	void onLoaded( BitmapDrawable drawable )
	{
		// A failed load (null) leaves the view as it was and its tag set.
		if ( drawable != null && assetPath.equals( imageView.getTag() ) )
		{
			imageView.setImageDrawable( drawable );
			// A null tag marks the view as done; the tests wait on exactly that.
			imageView.setTag( null );
		}
	}
}
