package com.Telsalor.rainbow;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One page of the photo gallery: the photo, with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment
{
	private FragmentHelper fragmentHelper;
	private TextView title;
	private TextView caption;

	public static PhotoViewerFragment newInstance( String assetPath, String title, String caption, boolean captionsVisible, FragmentHelper fragmentHelper )
	{
		final PhotoViewerFragment fragment = new PhotoViewerFragment();
		final Bundle args = new Bundle();
		args.putString( "assetPath", assetPath );
		args.putString( "title", title );
		args.putString( "caption", caption );
		args.putBoolean( "captionsVisible", captionsVisible );
		fragment.setArguments( args );
		// Not part of the arguments, so a recreated fragment lacks it; onCreateView then takes the
		// app's loader.
		fragment.fragmentHelper = fragmentHelper;
		return fragment;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		final View view = inflater.inflate( R.layout.photo_viewer_fragment, container, false );
		final Bundle args = requireArguments();
		final String assetPath = args.getString( "assetPath" );
		// A fragment the pager restores is made without newInstance, so it takes the app's loader.
		if ( fragmentHelper == null )
			fragmentHelper = FragmentHelper.getInstance( requireContext() );

		final ImageView photo = view.findViewById( R.id.photo );
		// The tag names the wanted asset; ImageLoadRequest sets the image only while this tag is
		// unchanged.
		photo.setTag( assetPath );
		final BitmapDrawable drawable = fragmentHelper.loadDrawable( assetPath, new ImageLoadRequest( photo, assetPath ) );
		// A cache hit starts no load, so the image is set here and no callback will come.
		if ( drawable != null )
		{
			photo.setImageDrawable( drawable );
			// The null tag marks the view as done, the same as a finished load does.
			photo.setTag( null );
		}

		title = view.findViewById( R.id.title );
		caption = view.findViewById( R.id.caption );
		title.setText( args.getString( "title" ) );
		caption.setText( args.getString( "caption" ) );
		// Read from the arguments, so a remade view keeps the last choice made through
		// setCaptionsVisible.
		showCaptions( args.getBoolean( "captionsVisible" ) );
		return view;
	}

	/**
	 * Shows or hides the title and caption; the choice is kept for when the page's view is made
	 * again.
	 */
	public void setCaptionsVisible( boolean visible, boolean reset )
	{
		requireArguments().putBoolean( "captionsVisible", visible );
		// Before onCreateView the text views are null, so only the stored choice changes.
		if ( title != null )
			showCaptions( visible );
	}

	private void showCaptions( boolean visible )
	{
		final int visibility = visible ? View.VISIBLE : View.GONE;
		title.setVisibility( visibility );
		caption.setVisibility( visibility );
	}
}
