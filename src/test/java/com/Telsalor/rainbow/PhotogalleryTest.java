/*
 * Robolectric tests of the photo gallery. The index grid holds three thumbnails: a tap opens the
 * detail pager at that position, and a long press offers set as wallpaper or share. The detail
 * pager toggles captions and shares or sets a wallpaper from its menu. FileAssetProvider answers
 * queries and opens for assets. Shared streams and wallpaper copies are compared byte for byte
 * with the GREEN asset. mediaIndexesWrittenFiles makes any existing file answer with media id 42,
 * so the set-as Uri can be checked exactly.
 */
package com.Telsalor.rainbow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotogalleryTest {
    /**
     * Asset path of the photo at position 1 of the grid and the pager, which the long-press, share
     * and detail tests check against.
     */
    static final String GREEN = "Photogallery_1587723148_eccf492049/gallery_0/rainbow_green.jpg";

    /**
     * Builds the index through resume, then idles the main looper so posted work has run before
     * the test looks at the grid.
     */
    private Photogallery_1587723148_eccf492049 openIndex() {
        Photogallery_1587723148_eccf492049 index =
                Robolectric.buildActivity(Photogallery_1587723148_eccf492049.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    /**
     * try-with-resources closes the given stream after reading it all, even when the read throws.
     */
    static byte[] bytes(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /**
     * The asset's bytes straight from the app's AssetManager, the reference each copy and shared
     * stream must equal.
     */
    static byte[] asset(String path) throws Exception {
        return bytes(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    /**
     * The device's media provider, which from Android 11 on indexes a file in the shared folders
     * as soon as the file is written there: the row of an existing file has id 42.
     */
    static void mediaIndexesWrittenFiles() {
        // Registered under MediaStore.AUTHORITY, this provider answers the app's media queries for
        // the rest of the test.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
                // The first selection argument is taken as a file path. Only a file already on
                // disk yields a row, so a query made before the copy is written gets an empty
                // cursor.
                if (new File(args[0]).exists()) {
                    // 42 is the id the wallpaper tests expect at the end of the images content
                    // Uri.
                    rows.addRow(new Object[]{42});
                }
                return rows;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            // The tests only query this provider, so insert, delete and update return nothing and
            // change nothing.
            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** Long-presses the thumbnail at position and picks the context menu's entry at row. */
    private void longPress(Photogallery_1587723148_eccf492049 index, int position, int row) {
        RecyclerView grid = index.findViewById(R.id.recycler);
        grid.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // The long press is expected to show an AlertDialog listing the menu entries. Row 0 is set
        // as wallpaper and row 1 is share, as the tests below use them.
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick with the row's view, position and id reaches the list's item listener
        // as a user's tap would.
        entries.performItemClick(entries.getChildAt(row), row, entries.getItemIdAtPosition(row));
        // Idles so the work the chosen entry posts has run before the caller checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theIndexShowsTheThumbnailsAndATapOpensThatPhoto() throws Exception {
        Photogallery_1587723148_eccf492049 index = openIndex();
        // Masking the display options with DISPLAY_HOME_AS_UP gives 0: the index shows no Up
        // arrow.
        assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        RecyclerView grid = index.findViewById(R.id.recycler);
        // Three photos in the gallery_0 folder of the assets.
        assertEquals(3, grid.getAdapter().getItemCount());
        ImageView thumbnail = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail);
        // ImageLoadRequest sets the tag to null only after it sets a loaded image, so a null tag
        // marks the end of the asynchronous decode.
        WallpaerPagerActivityTest.waitFor(() -> thumbnail.getTag() == null);
        assertNotNull(thumbnail.getDrawable());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping position 1 must start the detail activity with 1 in index_position. The -1
        // default makes a missing extra fail the check.
        Intent detail = shadowOf(index).getNextStartedActivity();
        assertEquals(Photogallery_1587723148_eccf492049_Content.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("index_position", -1));
    }

    @Test
    public void aLongPressSetsAsWallpaperOnceTheStoragePermissionIsGranted() throws Exception {
        // Registered before the index opens, so the wallpaper copy is found with id 42 once it is
        // written.
        mediaIndexesWrittenFiles();
        Photogallery_1587723148_eccf492049 index = openIndex();
        longPress(index, 1, 0);
        // Row 0 first asks for the write permission rather than copying at once.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(index).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting in the shadow and then delivering the result by hand acts as the user accepting
        // the system dialog.
        index.onRequestPermissionsResult(shadowOf(index).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        // The copy is expected under the public Pictures folder with a fixed name, and must hold
        // the asset's exact bytes.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Rainbow Wallpapers/wallpaper.jpg");
        assertArrayEquals(asset(GREEN), bytes(new FileInputStream(copy)));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals("Set as:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The chooser wraps an ATTACH_DATA intent whose data is the images content Uri plus the
        // provider's id, 42.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/42", attach.getDataString());
    }

    @Test
    public void aLongPressSharesThePhotoThroughFileAssetProvider() throws Exception {
        Photogallery_1587723148_eccf492049 index = openIndex();
        // Row 1 shares. The stream Uri carries FileAssetProvider's authority and must read back
        // the asset's exact bytes.
        longPress(index, 1, 1);
        Intent chooser = shadowOf(index).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.Telsalor.rainbow.provider.FileAssetProvider", stream.getAuthority());
        assertArrayEquals(asset(GREEN), bytes(index.getContentResolver().openInputStream(stream)));
    }

    private Photogallery_1587723148_eccf492049_Content openDetail(int position) {
        // Uses the same index_position extra that a tap on the index sets.
        Intent intent = new Intent().putExtra("index_position", position);
        Photogallery_1587723148_eccf492049_Content detail =
                Robolectric.buildActivity(Photogallery_1587723148_eccf492049_Content.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static View page(Photogallery_1587723148_eccf492049_Content detail, int position) {
        // Reads the fragment kept for the position in the pager adapter's fragmentCache and
        // returns its view. Only pages near the current item, which the pager has made, are asked
        // for.
        return detail.pagerAdapter.fragmentCache.get(position).get().getView();
    }

    @Test
    public void theDetailScreenOpensAtItsPhotoAndTogglesTheCaptions() throws Exception {
        Photogallery_1587723148_eccf492049_Content detail = openDetail(2);
        // Unlike the index, the detail screen shows the Up arrow.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // Opened at 2, the pager's current item is the third photo, titled Blue.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getCurrentItem());
        View page = page(detail, 2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        WallpaerPagerActivityTest.waitFor(() -> photo.getTag() == null);
        assertNotNull(photo.getDrawable());

        // The captions entry hides the title and caption on every page made so far, the neighbour
        // at 1 included; a second click shows them again.
        shadowOf(detail).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, page.findViewById(R.id.caption).getVisibility());
        assertEquals(View.GONE, page(detail, 1).findViewById(R.id.title).getVisibility());
        shadowOf(detail).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void theDetailScreenSharesThroughFileProviderWrapperAndSetsAsWallpaper() throws Exception {
        mediaIndexesWrittenFiles();
        Photogallery_1587723148_eccf492049_Content detail = openDetail(1);
        shadowOf(detail).clickMenuItem(R.id.share);
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The detail share goes through a different authority from the index's long press, yet
        // yields the same bytes.
        assertEquals("com.Telsalor.rainbow.provider", stream.getAuthority());
        assertArrayEquals(asset(GREEN), bytes(detail.getContentResolver().openInputStream(stream)));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission already granted, set as wallpaper goes straight to the chooser, with
        // no request first.
        shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals("Set as:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/42",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // Storage that takes no copy: the app's files folder is a plain file.
        File files = detail.getFilesDir();
        // The folder must be emptied before File.delete can remove it. A plain file in its place
        // then makes any copy into it fail.
        for (File shared : files.listFiles()) {
            assertTrue(shared.delete());
        }
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(detail).clickMenuItem(R.id.share);
        // With no copy made, share starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void fileAssetProviderDescribesAnAssetAndRefusesAMissingOne() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // FileAssetProvider's path is the asset path itself, so this Uri names the GREEN asset.
        Uri photo = Uri.parse("content://com.Telsalor.rainbow.provider.FileAssetProvider/" + GREEN);
        try (Cursor row = resolver.query(photo, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // A query describes the asset with its file name, its size in bytes and the JPEG MIME
            // type.
            assertEquals("rainbow_green.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(asset(GREEN).length, row.getLong(row.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }

        Uri missing = Uri.parse("content://com.Telsalor.rainbow.provider.FileAssetProvider/gallery_0/none.jpg");
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            // For a missing asset the query still returns a cursor, but one without a size column,
            // so getColumnIndex gives -1.
            assertEquals(-1, row.getColumnIndex(MediaStore.MediaColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // Opening a missing asset throws FileNotFoundException, and its message names the Uri.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }
}
