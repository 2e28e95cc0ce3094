/*
 * Shows a swipeable gallery of bundled asset photos, one PhotoViewerFragment per page, and lets
 * the user toggle captions, share the current photo or set it as wallpaper. Asset paths come from
 * a string-array resource with a fixed folder prefix, used alike by the pager adapter, sharing and
 * wallpaper code. Caption visibility lives in one activity field that is saved across recreation
 * and pushed to live fragments through refreshFragment and the adapter's weak cache. Wallpaper
 * requests pass a storage permission check, then either stream the asset to WallpaperManager or
 * export it to public Pictures and offer an ACTION_ATTACH_DATA chooser.
 */
package com.Telsalor.rainbow;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.Telsalor.rainbow.ads.AdPlacements;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Photo fs_gallery activity. Displays a fs_gallery of photos and their captions.
 */
public class Photogallery_1587723148_eccf492049_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
	

	int pendingIndex = -1;

	/**
	 * Adapter for the {@link ViewPager} widget.
	 */
	PhotoPagerAdapter pagerAdapter;
	
	/**
	 * PhotoViewPager.
	 */
	PhotoViewPager pager;
	
	/** True if the initial photo position is taken from the launching intent. */
	private boolean restoreIndexEnabled = true;

	/** True if wallpaper setting is enabled in the options menu. */
	private boolean wallpaperEnabled = !DeviceCheck.isWallpaperDisabled();

	/** True if share functionality is enabled in the options menu. */
	private boolean shareEnabled = true;

	/** True if captions can be used. */
	private boolean captionsEnabled = true;
	
	/** Decides whether the parent activity can be reached. */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	/** Permission request code used by {@code requestPermissions}. */
	private int permissionRequestCode;

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString( R.string.Photogallery_1587723148_eccf492049_activity_title );
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}

	/**
	 * Swaps the two unpinned detail styles from the base class for their pinned counterparts; any
	 * other style id is returned unchanged.
	 */
	@Override
	protected int getDetailOverridesResId()
	{
		int resId = super.getDetailOverridesResId();
		if ( resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage )
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if ( resId == R.style.DetailOverrides_UnpinnedNoImage )
			resId = R.style.DetailOverrides_PinnedNoImage;

		return resId;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected boolean isParentReachable()
	{


		return parentChecker.isReachable( this, "material" );

	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{


		super.onBackPressed();

	}

	/**
	 * Dispatches on the group id given in onCreateContextMenu: group 1 starts the permission check
	 * that leads to setting the wallpaper, group 3 shares the current photo, and group 2 is
	 * consumed with no action. Other groups go to the superclass, and handled ones return true.
	 */
	@Override
	public boolean onContextItemSelected( final MenuItem item )
	{
		final int index = pager.getCurrentItem();
		if ( index != -1 )
			switch ( item.getGroupId() )
			{
			case 1:
				if ( wallpaperEnabled )
					checkStoragePermission();
				break;

			case 2:
				break;

			case 3:
				if ( shareEnabled )
				{
					// Share the currently visible photo.
					final Intent intent = createChooserIntent( index );
					if ( intent != null )
						startActivity( intent );
				}
				break;

			default:
				return super.onContextItemSelected( item );
			}
		else
			return super.onContextItemSelected( item );
		return true;
	}

	@Override
	public void onCreate( final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setToolbarTitle( R.string.Photogallery_1587723148_eccf492049_activity_title );
		// When recreated, the saved flag is used (default true); otherwise captionsEnabled. This
		// must run before the adapter is built, because getItem hands captionsVisible to each new
		// fragment.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean( "CaptionState", true ) : captionsEnabled;
		// Assigned before the adapter exists, since getItem passes fragmentHelper into every
		// fragment it creates.
		fragmentHelper = FragmentHelper.getInstance( this );
		/*
		 * Register for the android.intent.action.WALLPAPER_CHANGED broadcast so we are notified
		 * when the wallpaper has finished setting. The actual handling of this event occurs in the
		 * WallpaperSetReceiver inner class.
		 */
		final IntentFilter filter = new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED );
		// Paired with unregisterReceiver in onDestroy; the receiver only reacts while
		// wallpaperSetPending is true.
		registerReceiver( wallpaperReceiver, filter );

		/* Create and set the adapter for the ViewPager view. */
		pagerAdapter = new PhotoPagerAdapter( getSupportFragmentManager() );
		/**
		 * Photo viewer ViewPager.
		 */


		pager = findViewById( R.id.pager );


		/* Set the margin between pages to 16dp. */
		pager.setPageMargin( ( int ) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics() ) );

		/* Attach the adapter to the ViewPager. */
		pager.setAdapter( pagerAdapter );
		// Routes scroll and selection events to onPageScrolled and onPageSelected, which keep
		// caption state in sync on visible pages.
		pager.setOnPageChangeListener( this );

		// The "index_position" extra picks the starting page; -1 means it is absent, and the pager
		// then stays on page 0. Passing false jumps there without animation.
		if ( restoreIndexEnabled )
		{
			/* Attempt to get the photo position extra from the activity bundle. */
			int initialPosition = -1;

			final Bundle extras = getIntent().getExtras();
			if ( extras != null )
				initialPosition = extras.getInt( "index_position", -1 );

			if ( initialPosition != -1 )
				pager.setCurrentItem( initialPosition, false );
		}


		// The same ad placement is loaded again in onDelayedAdLoad.
		AdHelper.loadAd( this, findViewById( R.id.contentAdLayout ), AdPlacements.CONTENT );

	}

	/**
	 * Group ids 1 and 3 must match the cases in onContextItemSelected, which switches only on the
	 * group, so item id and order are left at 0.
	 */
	@Override
	public void onCreateContextMenu( final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo )
	{
		super.onCreateContextMenu( menu, v, menuInfo );
		menu.setHeaderTitle( R.string.photo_context_menu_title );
		if ( wallpaperEnabled )
			menu.add( 1, 0, 0, R.string.photo_context_menu_wallpaper );
		
		if ( shareEnabled )
			menu.add( 3, 0, 0, R.string.photo_context_menu_share );

	}

	@Override
	public boolean onCreateOptionsMenu( final Menu menu )
	{
		getMenuInflater().inflate( R.menu.photo_viewer_options_menu, menu );
		if ( menu != null )
		{
			if ( !captionsEnabled )
				menu.removeItem( R.id.captions );
			if ( !wallpaperEnabled )
				menu.removeItem( R.id.set_as_wallpaper );
		}

		if ( shareEnabled )
		{
			// The item gets R.id.share so onOptionsItemSelected can match it like the inflated
			// items.
			final MenuItem item = menu.add( Menu.NONE, R.id.share, 0, R.string.options_menu_share );
			if ( item != null )
			{
				/* Always show the share item in the action bar. */
				item.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS );
				if ( item != null )
				{
					item.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS );
					item.setIcon( R.drawable.ic_share_black_24dp );
				}
			}
		}

		return super.onCreateOptionsMenu( menu );
	}

	@Override
	public void onDelayedAdLoad()
	{


		super.onDelayedAdLoad();

		AdHelper.loadAd( this, findViewById( R.id.contentAdLayout ), AdPlacements.CONTENT );

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Must balance the registerReceiver call in onCreate; the framework reports a leaked
		// receiver if an activity is destroyed while still registered.
		unregisterReceiver( wallpaperReceiver );
	}

	@Override
	public boolean onOptionsItemSelected( final MenuItem item )
	{


		switch ( item.getItemId() )
		{
		case R.id.set_as_wallpaper:
			checkStoragePermission();

			return true;

		case R.id.captions:
			/* Toggle visibility flag and update the fragments. */
			captionsVisible = !captionsVisible;

			// The current page gets a full reset through refreshFragment. Other pages are reached
			// through fragmentCache, whose weak references are cleared by destroyItem or
			// collection, so ref.get() may yield null and those positions are skipped. Pages not
			// in the cache take the new flag when getItem builds them.
			final int index = pager.getCurrentItem();
			/* Pass true parameter for the most recent photo as a full reset is required. */
			refreshFragment( index, captionsVisible, true );

			/* Only the visibility flag needs changing for the other photos. */

			for ( int i = 0; i < pagerAdapter.getCount(); ++i )
			{
				Fragment cached = null;
				final WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get( i );
				if ( ref != null )
					cached = ref.get();
				final PhotoViewerFragment fragment = ( PhotoViewerFragment ) cached;

				if ( i != index && fragment != null )
					fragment.setCaptionsVisible( captionsVisible, false );
			}
			break;

		case R.id.share:
			final Intent chooser = createChooserIntent( pager.getCurrentItem() );
			if ( chooser != null )
				startActivity( chooser );
			return true;

		default:
			return super.onOptionsItemSelected( item );
		}

		return true;
	}

	@Override
	public void onPause()
	{





		super.onPause();
	}

	@Override
	public void onPageScrollStateChanged( final int state )
	{
		/* No action needed. */
	}

	/**
	 * position is the left page and position + 1 the page being revealed. refreshFragment ignores
	 * out-of-range indexes, so with 5 photos, scrolling at position 4 makes the call for 5 do
	 * nothing.
	 */
	@Override
	public void onPageScrolled( final int position, final float offset, final int offsetPixels )
	{
		/* Update both pages that may be visible while scrolling. */
		refreshFragment( position, captionsVisible, false );
		refreshFragment( position + 1, captionsVisible, false );
	}

	@Override
	public void onPageSelected( final int position )
	{
		// The pager's activeView is reset before the newly selected page is refreshed.
		pager.activeView = null;
		refreshFragment( position, captionsVisible, false );
	}

		/**
		 * Reads the same "CaptionState" key written by onSaveInstanceState, before super restores
		 * the fragments.
		 */
		@Override
	protected void onRestoreInstanceState( final Bundle savedInstanceState )
	{
		if ( savedInstanceState != null )
		{
			/* Only the visible selected state needs restoring. */
			captionsVisible = savedInstanceState.getBoolean( "CaptionState", true );
		}
		super.onRestoreInstanceState( savedInstanceState );
	}

	/**
	 * Code 2 is the request code used by checkStoragePermission. An empty grantResults array, as
	 * on a cancelled request, does nothing. On grant, the page current when the result arrives is
	 * set as wallpaper.
	 */
	@Override
	public void onRequestPermissionsResult( final int requestCode, final String[] permissions, final int[] grantResults )
	{
		switch ( requestCode )
		{
		case 2:
			if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED )
				setAsWallpaper( pager.getCurrentItem() );
			break;
		default:
			super.onRequestPermissionsResult( requestCode, permissions, grantResults );
		}
	}

	@Override
	public void onResume()
	{
		

		super.onResume();
	}

	/**
	 * The key "CaptionState" is read back both in onCreate and in onRestoreInstanceState.
	 */
	@Override
	public void onSaveInstanceState( final Bundle outState )
	{
		super.onSaveInstanceState( outState );

		if ( outState != null )
			/* Only the visible selected state needs restoring. */
			outState.putBoolean( "CaptionState", captionsVisible );
	}

	@Override
	public void onStart()
	{
		super.onStart();

	}

	@Override
	public void onStop()
	{
		super.onStop();

	}

	@Override
	protected void setContentView()
	{
		setContentView( R.layout.photo_main );
	}

	/** Adapter class for the PhotoViewPager. */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Maps each position to a weak reference to the fragment last instantiated there, so the
		 * caption toggle can reach live pages without keeping destroyed ones alive. References are
		 * cleared but keys are never removed.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter( final FragmentManager fm )
		{
			super( fm );
		}

		@Override
		public final void destroyItem( final ViewGroup container, final int position, final Object object )
		{
			super.destroyItem( container, position, object );
			final WeakReference<Fragment> ref = fragmentCache.get( position );
			if ( ref != null )
				ref.clear();
		}

		@Override
		public final int getCount()
		{
			// The page count comes from the file-name array only. getItem indexes the title and
			// caption arrays by the same position, so each needs at least as many entries.
			return getResources().getStringArray( R.array.Photogallery_1587723148_eccf492049_photo_files ).length;
		}

		/**
		 * Called by the base adapter when no fragment exists for position i. It builds one from
		 * the prefixed asset path, title, caption, the current caption flag and fragmentHelper,
		 * and returns null only if resources are unavailable.
		 */
		@Override
		public final Fragment getItem( final int i )
		{
			/* Build the asset path of the photo that is to be displayed. */

			final Resources resources = getResources();
			if ( resources != null )
			{
				final String[] fileNames = resources.getStringArray( R.array.Photogallery_1587723148_eccf492049_photo_files );
				final String[] titles = resources.getStringArray( R.array.Photogallery_1587723148_eccf492049_photo_titles );
				final String[] captions = resources.getStringArray( R.array.Photogallery_1587723148_eccf492049_photo_captions );

				if ( fileNames != null && titles != null && captions != null ){
					// The prefix must stay identical to the one in getAssetPath, because sharing
					// and wallpaper code rebuild the path from the same array entry.
					return PhotoViewerFragment.newInstance( "Photogallery_1587723148_eccf492049/gallery_0/" + fileNames[i], titles[i], captions[i], captionsVisible, fragmentHelper );}
			}

			return null;
		}

		
		/* Use the built-in approach to create the fragment. */

		@Override
		public final Object instantiateItem( final ViewGroup container, final int position )
		{
			final Object obj = super.instantiateItem( container, position );

			if ( obj != null )
			{
				final PhotoViewerFragment fragment = ( PhotoViewerFragment ) obj;

				final WeakReference<Fragment> ref = fragmentCache.get( position );
				if ( ref != null )
					ref.clear();

				fragmentCache.put( position, new WeakReference<Fragment>( fragment ) );
			}

			return obj;
		}
	}

	/**
	 * Shows the success toast only while wallpaperSetPending is true, then clears the flag, so
	 * wallpaper changes not started here stay silent.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive( final Context context, final Intent intent )
		{
			if ( wallpaperSetPending )
			{
				Toast.makeText( context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG ).show();
				wallpaperSetPending = false;
			}
		}
	}
	/**
	 * Looks up the image row whose DATA column equals the file's absolute path and returns its
	 * content URI with the _ID appended. With no row and an existing file, it inserts a row
	 * holding just that path and returns the insert result. Otherwise it returns null.
	 * try-with-resources closes the cursor and skips the close if query returned null.
	 */
	private static Uri getMediaStoreUri( final Context context, final File file )
	{
		final String filePath = file.getAbsolutePath();
		try ( final Cursor cursor = context.getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { BaseColumns._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null ) )
		{
			if ( cursor != null && cursor.moveToFirst() )
			{
				final int idColumn = cursor.getColumnIndex( BaseColumns._ID );
				final int id = cursor.getInt( idColumn );
				return Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf( id ) );
			}
			else if ( file.exists() )
			{
				final ContentValues values = new ContentValues();
				values.put( MediaStore.Images.Media.DATA, filePath );
				return context.getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
			}
			else
				return null;
		}
	}


	/* BEGIN fs_gallery photo functionality. */

	/** True if the caption is visible, false if its hidden. */
	private boolean captionsVisible = captionsEnabled;

	/**
	 * Passes the caption visibility to the fragment at the given index, if the index is valid.
	 * 
	 * @param index
	 *            The index of the fragment to set.
	 * @param setState
	 *            Set the visibility.
	 */
	private void refreshFragment( final int index, final boolean setState, final boolean reset )
	{
		if ( index >= 0 && index < pagerAdapter.getCount() )
		{
			final PhotoViewerFragment fragment = ( PhotoViewerFragment ) pagerAdapter.instantiateItem(pager, index);
			if (fragment != null)
			{
				fragment.setCaptionsVisible( setState, reset );
			}
		}
	}



	/* END OF fs_gallery photo functionality. */

	/* BEGIN fs_gallery wallpaper functionality. */

	/** True while a wallpaper set by this activity is pending. */
	private boolean wallpaperSetPending = false;

	/** Receives the wallpaper changed broadcast. */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	/**
	 * Copies in 8 KB chunks until read returns -1. Errors are printed and rethrown. The finally
	 * block closes the input first and still closes it if opening the output failed; a failing
	 * close is rethrown as well.
	 */
	private static void copyAssetToFile( final AssetFileDescriptor assetFileDescriptor, final File outFile ) throws IOException
	{
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try
		{
			final byte[] buffer = new byte[8192];
			inputStream = new BufferedInputStream( assetFileDescriptor.createInputStream() );
			outputStream = new BufferedOutputStream( new FileOutputStream( outFile ) );
			int read;
			while ( ( read = inputStream.read( buffer ) ) != -1 )
				outputStream.write( buffer, 0, read );
		}
		catch ( final IOException e )
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if ( inputStream != null )
					inputStream.close();
				if ( outputStream != null )
					outputStream.close();
			}
			catch ( final IOException e )
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	private Uri exportImage( int index, boolean forWallpaper ){


		final String path = getAssetPath( index );
		File exportedImageFile = null;
		Uri exportedImageUri = null;
		String displayName;
		String fileExtension;
		String outputUrl = null;

		if ( path != "" )
		{
			final Uri uri = Uri.parse( path );
			if ( uri != null )
			{

				final String name = uri.getLastPathSegment();
				final String assetExtension = name.substring( name.lastIndexOf( "." ) );

				if (forWallpaper) {
					displayName = "wallpaper";
					fileExtension = ".jpg";
					if (name != null && !"".equals(name)) {
						fileExtension = name.substring(name.lastIndexOf("."));
						displayName = "wallpaper";
					}
				}else{
					displayName = "image";
					fileExtension = ".jpg";
					if (name != null && !"".equals(name)) {
						displayName = name;
						fileExtension = assetExtension;
					}
				}

				File baseOutput;
				// Froyo and later ask the platform for the public Pictures directory; older builds
				// assemble the same path under external storage by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					baseOutput = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Rainbow Wallpapers");
				else
					baseOutput = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Rainbow Wallpapers");

				if ( !baseOutput.exists() )
					baseOutput.mkdirs();

				final String outputDirectory = baseOutput.getAbsolutePath();
				if ( outputDirectory != null )
					outputUrl = uniqueFileUrl( outputDirectory, displayName, fileExtension );

				if ( outputUrl != null ) {
					exportedImageUri = Uri.parse(outputUrl);
				}
				if ( exportedImageUri != null )
				{
					exportedImageFile = new File( exportedImageUri.getPath() );
				}
				if ( exportedImageFile != null )
				{
					try{
						final AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd( path );
						copyAssetToFile( assetFileDescriptor, exportedImageFile );
						// The scan broadcast is asynchronous, so the later MediaStore lookup in
						// getMediaStoreUri may still insert the row itself.
						sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedImageUri ) );

					}catch (IOException e){
						// A failed copy is only printed; the URI below is still returned.
						e.printStackTrace();
					}
				}
			}

			return exportedImageUri;

		}

		return null;
	}

	/**
	 * Returns a file URL pointing to a non-existent file in a given directory, built from
	 * {@code displayName} and {@code fileExtension}.
	 * <p/>
	 * For example, if directory {@code /sdcard/pictures} contains {@code file.png}, {@code
	 * uniqueFileUrl("/sdcard/pictures", "file", ".png")} returns {@code file:///sdcard/pictures/file1.png}.
	 */
	private static String uniqueFileUrl( final String outputDirectory, String displayName, String fileExtension )
	{

		String fileName = displayName + fileExtension;
		File target = new File( outputDirectory, fileName );
		// Suffixes start at 1 and rise until a free name is found. For example, with wallpaper.jpg
		// and wallpaper1.jpg present, the result is wallpaper2.jpg.
		for ( int index = 1; target.exists(); index++ )
		{

			fileName = displayName + index + fileExtension;
			target = new File( outputDirectory, fileName );
		}
		return "file://" + outputDirectory + File.separator + fileName;
	}

	/**
	 * With the permission already held, it sets the wallpaper at once. Otherwise it either shows a
	 * rationale dialog whose OK button requests it, or requests it directly. Both paths use
	 * request code 2, which onRequestPermissionsResult answers.
	 */
	private void checkStoragePermission()
	{
		permissionRequestCode = 2;

		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String message = getString( R.string.file_save_permission_request );
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
				{
					@Override
					public final void onClick( final DialogInterface dialog, final int which )
					{
						// The listener serves both buttons, so the check on which stops Cancel
						// from triggering the request.
						if ( which == DialogInterface.BUTTON_POSITIVE )
							ActivityCompat.requestPermissions( Photogallery_1587723148_eccf492049_Content.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode );
					}
				};

				showPermissionDialog(message, listener);

			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}
		}else{
			setAsWallpaper( pager.getCurrentItem() );
		}
	}

	/**
	 * The same listener is attached to OK and Cancel; callers tell them apart by the which
	 * argument.
	 */
	private void showPermissionDialog( final String titleText, final DialogInterface.OnClickListener listener )
	{
		new AlertDialog.Builder( this ).setMessage( titleText ).setPositiveButton( android.R.string.ok, listener ).setNegativeButton( android.R.string.cancel, listener ).create().show();
	}

	/**
	 * Before Gingerbread, unless WallpaperFallback forces the chooser, the asset is streamed
	 * straight to WallpaperManager. Otherwise the export and ACTION_ATTACH_DATA chooser path is
	 * used.
	 */
	private void setAsWallpaper( int index )
	{
		if ( ! wallpaperEnabled )
			return;
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserForced() )
			setAsWallpaper_Stream(index);
		else {
			{
				launchSetAsIntent(index);
			}
		}
	}

	/**
	 * Copies the asset into the app's internal files directory under a name made of the current
	 * time in milliseconds plus the asset's extension, e.g. a .png asset becomes <millis>.png. It
	 * then shares that file through a FileProvider URI whose authority is the package name plus
	 * ".provider", with read access granted to the receiver. An empty asset path or any exception
	 * gives null.
	 */
	private Intent createShareIntent( int index )
	{
		if ( ! shareEnabled )
			return null;

		final Intent shareIntent = new Intent( Intent.ACTION_SEND );
		shareIntent.setType( "image/*" );

		final String assetPath = getAssetPath( index );

		if ( assetPath != "" ) {

			Uri photoUri = null;
			String extension = assetPath.substring(assetPath.lastIndexOf("."));
			String fileName = System.currentTimeMillis() + extension;
			File file = new File(this.getFilesDir(), fileName);
			// Any exception makes the method return null; the streams are closed either way.
			try (InputStream inputStream = this.getAssets().open(assetPath);
					FileOutputStream fileOutputStream = new FileOutputStream(file)) {

				int size;
				byte[] buffer = new byte[1024];
				// Reading stops on any count of zero or less, not only on -1.
				while ((size = inputStream.read(buffer, 0, buffer.length)) > 0) {
					fileOutputStream.write(buffer, 0, size);
				}

				photoUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);

				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
				return shareIntent;
			} catch (Exception e) {
				return null;
			}
		}

		return null;
	}

	/**
	 * Returns null when sharing is off or the share intent could not be built, and both callers
	 * then skip startActivity.
	 */
	private Intent createChooserIntent( int index )
	{
		if ( ! shareEnabled )
			return null;

		final Intent intent = createShareIntent( index );
		if ( intent != null )
			return Intent.createChooser( intent, getString( R.string.share_using ) );
		else
			return null;
	}

	/**
	 * Returns "" for an index outside the array or an empty entry; every caller checks for that
	 * before using the path. Example: index 2 with entry "b.jpg" gives
	 * "Photogallery_1587723148_eccf492049/gallery_0/b.jpg".
	 */
	private String getAssetPath( int index )
	{
		/* We must get the actual path of the photo from the string resources. */
		final String[] photoPaths = getResources().getStringArray( R.array.Photogallery_1587723148_eccf492049_photo_files );
		/* Check the path length is within the bounds of the array. */
		if ( index < 0 || index >= photoPaths.length || "".equals( photoPaths[index] ))
			return "";
		else
			return "Photogallery_1587723148_eccf492049/gallery_0/" + photoPaths[index];
	}

	/**
	 * The pending flag is raised before setStream so the WALLPAPER_CHANGED broadcast, which may
	 * follow the call, finds it set. An IOException lowers it again and shows a failure toast
	 * instead.
	 */
	private void setAsWallpaper_Stream( final int index )
	{
		final String path = getAssetPath( index );
		if ( path != "" )
		{
			try
			{
				/* Keep track of the wallpaper set event. */
				wallpaperSetPending = true;
				try ( InputStream inputStream = getResources().getAssets().open( path ) )
				{
					WallpaperManager.getInstance( this ).setStream( inputStream );
				}

				getActivityTitleForAnalytics();
				// The event label is the full asset path.
				Analytics.trackEvent( "Photo", "Set as wallpaper", path );
			}
			catch ( final IOException e )
			{
				wallpaperSetPending = false;
				/* We can at least notify the user that the wallpaper failed to set. */
				Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
			}
		}
	}

	/**
	 * Exports the photo, maps the exported file to a MediaStore content URI and offers an
	 * ACTION_ATTACH_DATA chooser with read and write grants. If no activity can handle it,
	 * WallpaperFallback is used when enabled; otherwise the asset is streamed directly. A null
	 * content URI ends the method without action.
	 */
	private void launchSetAsIntent( final int index )
	{
		if ( !wallpaperEnabled )
			return;

		final String path = getAssetPath( index );
		if ( path != "" )
		{
			// The early return above means wallpaperEnabled is true here, so the export takes the
			// "wallpaper" naming branch.
			Uri exportedImageUri = exportImage(index, wallpaperEnabled);

			Uri contentUri = getMediaStoreUri(this, new File(exportedImageUri.getPath()));
			if ( contentUri != null )
			{
				final Intent intent = new Intent( Intent.ACTION_ATTACH_DATA );
				intent.setDataAndType( contentUri, "image/*" );
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				final Intent chooser = Intent.createChooser( intent, getString( R.string.set_as_chooser_title ) );
				// NEW_TASK launches the chooser as its own task rather than on this activity's
				// stack.
				chooser.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
				getActivityTitleForAnalytics();
				Analytics.trackEvent( "Photo", "Set picture as", path );
				try
				{
					startActivity( chooser );
				}
				catch ( final ActivityNotFoundException e )
				{
					/* Use the fallback if it is enabled. */
					if ( WallpaperFallback.isEnabled() )
						WallpaperFallback.launch( this );
					else
					{
						/*
						 * If the ACTION_ATTACH_DATA method does not complete as should be expected,
						 * then set the photo as the wallpaper using the setStream approach.
						 */
						try
						{
							setAsWallpaper_Stream( index );
						}
						catch ( final NullPointerException ignored )
						{
						}
					}
				}
			}

		}
	}

	/* END OF fs_gallery wallpaper functionality. */
	private FragmentHelper fragmentHelper = null;
}
