/*
 * Serves files bundled in the app's assets through a content provider, where the URI path, minus
 * its leading slash, names the asset. openAssetFile and openTypedAssetFile return a descriptor
 * from the AssetManager captured in onCreate, so onCreate must run before them. query returns a
 * one-row cursor that describes the file. Every file is labelled image/jpeg, and insert, update,
 * delete and openFile change nothing and return 0 or null.
 */
package com.Telsalor.rainbow;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider
		extends ContentProvider {

	private AssetManager assetManager;

	/**
	 * Formats the app's unable_to_open_file string with the URI; every FileNotFoundException
	 * thrown here carries this message.
	 */
	private static String buildErrorMessage(final Uri uri) {
		return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public boolean onCreate() {
		// This AssetManager is kept for every later open and query.
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Every URI is reported as JPEG, whatever its extension.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
		// Drops the first character, the slash, so a path "/img/a.jpg" becomes the asset name
		// "img/a.jpg".
		final String filePath = uri.getPath().substring(1);
		if (filePath == null) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
		// Any IOException from openFd, such as for a missing asset, becomes a
		// FileNotFoundException, the only checked exception this method declares.
		try {
			return assetManager.openFd(filePath);
		} catch (IOException e) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
		final String filePath = uri.getPath().substring(1);
		if (filePath == null) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
		try {
			return assetManager.openFd(filePath);
		} catch (IOException e) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		final String filePath = uri.getPath().substring(1);
		// The length stays 0 when the asset can't be opened, and that later drops the SIZE column.
		long fileLength = 0;
		if (filePath != null) {
			try {
				final AssetFileDescriptor fileDescriptor = assetManager.openFd(filePath);
				if (fileDescriptor != null) {
					fileLength = fileDescriptor.getLength();
					try {
						// The descriptor is opened only to read its length, so it is closed at
						// once; a failed close keeps the length already read.
						fileDescriptor.close();
					} catch (IOException e) {
						/* Ignore this exception */
					}
				}
			} catch (IOException e) {
				/* Ignore this exception */
			}
		}

		/**
		 * Set up the cursor
		 */
		final String[] cols;
		// A zero length, from a failed open or an empty asset, leaves out SIZE; a 2048-byte asset
		// instead gives name, 2048, image/jpeg, name.
		if (fileLength == 0) {
			cols = new String[]{
					MediaStore.MediaColumns.DISPLAY_NAME,
					MediaStore.MediaColumns.MIME_TYPE,
					MediaStore.MediaColumns.DATA
			};
		} else {
			cols = new String[]{
					MediaStore.MediaColumns.DISPLAY_NAME,
					MediaStore.MediaColumns.SIZE,
					MediaStore.MediaColumns.MIME_TYPE,
					MediaStore.MediaColumns.DATA
			};
		}
		final MatrixCursor cursor = new MatrixCursor(cols);
		// The values must follow the column order chosen above; DATA holds the last path segment,
		// not a file system path.
		cursor.addRow(fileLength == 0 ?
				new Object[]{
						uri.getLastPathSegment(),
						"image/jpeg",
						uri.getLastPathSegment()
				} :
				new Object[]{
						uri.getLastPathSegment(),
						fileLength,
						"image/jpeg",
						uri.getLastPathSegment()
				}
		);

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
