package com.Telsalor.rainbow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the gallery's asset images off the main thread and keeps them in a memory cache, one
 * loader for the whole app.
 */
public final class FragmentHelper
{
	private static FragmentHelper instance;

	private final Context context;
	private final Handler mainHandler = new Handler( Looper.getMainLooper() );
	/**
	 * Two worker threads, so at most two assets decode at the same time.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool( 2 );
	/** Sized in bytes, an eighth of what the VM may use. */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>( ( int ) ( Runtime.getRuntime().maxMemory() / 8 ) )
	{
		@Override
		protected int sizeOf( String key, BitmapDrawable value )
		{
			// Counts each entry by its bitmap's bytes to match the byte budget; e.g. a 256 MB heap
			// limit gives a 32 MB cache.
			return value.getBitmap().getByteCount();
		}
	};

	private FragmentHelper( Context context )
	{
		// The application context is held, since this one loader outlives any activity passed in.
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so that two threads never make two loaders; only the first caller's context is
	 * used.
	 */
	public static synchronized FragmentHelper getInstance( Context context )
	{
		if ( instance == null )
			instance = new FragmentHelper( context );
		return instance;
	}

	/**
	 * Returns the cached image of the asset, or null while it is decoded on a worker thread; the
	 * decoded image is then cached and handed to the request on the main thread.
	 */
	public BitmapDrawable loadDrawable( final String assetPath, final ImageLoadRequest request )
	{
		final BitmapDrawable cached = cache.get( assetPath );
		if ( cached != null )
			return cached;
		executor.execute( () -> {
			BitmapDrawable drawable = null;
			try ( InputStream inputStream = context.getAssets().open( assetPath ) )
			{
				final Bitmap bitmap = BitmapFactory.decodeStream( inputStream );
				// A stream BitmapFactory can't decode gives null: nothing is cached, and the
				// request then gets null.
				if ( bitmap != null )
				{
					drawable = new BitmapDrawable( context.getResources(), bitmap );
					cache.put( assetPath, drawable );
				}
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
			final BitmapDrawable loaded = drawable;
			// Every load ends with a callback on the main thread, with null when opening or
			// decoding failed.
			mainHandler.post( () -> request.onLoaded( loaded ) );
		} );
		return null;
	}
}
