/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo, set it as
 * wallpaper or share it. The adapter reads a list of thumbnail file names, builds an asset path
 * for each and asks an image loader for the drawable. Taps call back into the activity, which
 * starts a detail screen with the tapped index. A long press opens a context menu whose item id
 * carries the position and whose group id carries the action. The wallpaper action checks storage
 * write permission first, then writes the asset straight into WallpaperManager or copies it to the
 * public Pictures folder and offers it to other apps. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast when the wallpaper changes while
 * wallpaperSetPending is set.
 */
package com.Telsalor.rainbow;

import android.Manifest;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1587723148_eccf492049 extends AndromoActivity implements OnItemClickListener {

    /**
     * Stays -1 until onCreate fills it from GalleryConfig, and onCreate only does that while it is
     * still -1.
     */
    int galleryIndex = -1;
    /**
     * Static and computed once, when the class loads; it decides whether the wallpaper menu entry
     * is added and whether either wallpaper path runs.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isRestricted();
    private static boolean shareEnabled = true;
    private static ParentChecker activityHelper = new ParentChecker();
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to resume the
     * wallpaper action.
     */
    private final static int REQUEST_EXTERNAL_STORAGE = 2;
    /**
     * Keeps the chosen position across the asynchronous permission request, so the result handler
     * knows which photo to use.
     */
    private int pendingItemPosition;
    private int selectedIndex = -1;
    /**
     * Set just before a direct WallpaperManager write and cleared on failure or by the receiver,
     * so the success toast follows only this activity's own writes.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Width and count of grid columns, both computed in onCreate from the display size; the width
     * is also the square thumbnail size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value selects a vertical list.
     */
    private int layoutType = 1;
    /**
     * Read by the rationale dialog's listener, which runs later, so it is set before the dialog is
     * shown.
     */
    int requestCode;
    protected RecyclerView.LayoutManager layoutManager;
    GalleryAdapter adapter;
    protected RecyclerView recyclerView;


    private static String uniqueFileName(String parentDir, String fileName, String extension) {
        String photoFileName = fileName + extension;
        File photoFile = new File(parentDir, photoFileName);

        int counter = 0;
        while (photoFile.exists()) {
            counter++;
            photoFileName = fileName + counter + extension;
            photoFile = new File(parentDir, photoFileName);
        }

        // The scheme prefix lets the caller run the result through Uri.parse and get the plain
        // path back with getPath.
        return "file://" + parentDir + File.separator + photoFileName;

    }

    /**
     * Looks for a MediaStore image row whose DATA column equals the file's absolute path and
     * builds its content URI from the row id. If there is no row and the file exists, it inserts
     * one with that path and returns the new URI. It returns null when neither case holds or the
     * query gives no cursor.
     */
    private static Uri findMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor uriCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.MediaColumns.DATA + "=? ", new String[]{filePath}, null);
        Uri contentUri = null;
        if (uriCursor != null && uriCursor.moveToFirst()) {
            int imageId = uriCursor.getInt(uriCursor.getColumnIndex(MediaStore.MediaColumns._ID));
            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            contentUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed on both branches, after any insert.
        if (uriCursor != null) {
            uriCursor.close();
        }
        return contentUri;
    }

    /**
     * Maps an index to an asset path using the full-size file-name array, under the gallery
     * folder's gallery_0 subfolder. An empty array entry gives an empty string, and an index
     * outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int index) {
        String str = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1587723148_eccf492049_photo_files);
        if (!photoFiles[index].equals(str)) {
            str = "Photogallery_1587723148_eccf492049" + File.separator + "gallery" + '_' + "0" + File.separator + photoFiles[index];
        }
        return str;
    }

    private void setAsWallpaper(int index) {

        if (wallpaperEnabled) {
            // Below Gingerbread, unless WallpaperFallback is preferred, the asset is streamed
            // straight into the system wallpaper; otherwise setPictureAs copies the photo out and
            // hands it to another app.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isPreferred()) {
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        // Set before setStream, so the wallpaper-changed broadcast that follows
                        // finds it set and the receiver shows the success toast.
                        wallpaperSetPending = true;
                        try (InputStream photoInputStream = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(photoInputStream);
                        }
                        getActivityTitleForAnalytics();
                        Analytics.trackEvent("Photo", "Set as wallpaper", photoPath);
                    } catch (IOException e) {
                        // Cleared on failure, so a later wallpaper change made elsewhere does not
                        // show a false success toast.
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setPictureAs(index);
            }
        }
    }

    /**
     * Copies the asset's bytes into destination in 8 KB chunks through buffered streams, replacing
     * any file already there. IO errors are logged and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File destination) throws IOException {

        InputStream is = null;
        OutputStream os = null;

        try {
            byte[] buffer = new byte[8192];
            int length;
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destination));
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the output stream flushes its buffered tail, so the file is complete only
            // after this block runs; the input is closed first.
            try {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private Uri saveToPictures(int index, boolean wallpaper) {

        Uri photoContentUri = null;
        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                // The extension is taken from the last dot onward, dot included.
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));
                if (wallpaper) {

                    if (fileName != null && !"".equals(fileName)) {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExtension = ".jpg";
                    }
                }

                File photoDir;
                // From Froyo on, the platform's public Pictures directory is used; older builds
                // build the same Pictures path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Rainbow Wallpapers");
                } else  {
                    photoDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Rainbow Wallpapers");
                }

                // Creates the folder and any missing parents before the unique name is chosen and
                // the copy made.
                if (!photoDir.exists()) {
                    photoDir.mkdirs();
                }

                String photoFileName = photoDir.getAbsolutePath();
                if (photoFileName != null) {
                    photoFileName = uniqueFileName(photoFileName, fileName, fileExtension);
                }

                File photoFile = null;
                if (photoFileName != null) {
                    photoContentUri = Uri.parse(photoFileName);
                    if (photoContentUri != null) {
                        photoFile = new File(photoContentUri.getPath());
                    }
                }

                if (photoFile != null) {
                    try {
                        AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(afd, photoFile);
                        // The scan broadcast asks the media scanner to index the new file from its
                        // file URI.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoContentUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        // A failed copy is only logged, and the URI set above is still returned.
                        e.printStackTrace();
                    }
                }
            }
        }
        return photoContentUri;
    }

    /**
     * Saves the photo to Pictures, resolves it to a MediaStore content URI and opens a chooser for
     * ACTION_ATTACH_DATA, so the user picks an app that takes the image, such as a wallpaper
     * setter. Nothing happens when no content URI can be found.
     */
    private void setPictureAs(int pictureId) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(pictureId);
            if (photoPath != "") {
                Uri photoUriWithScheme = saveToPictures(pictureId, wallpaperEnabled);
                Uri photoContentUri = findMediaStoreUri(this, new File(photoUriWithScheme.getPath()));
                if (photoContentUri != null) {
                    Intent setFeaturedPicIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setFeaturedPicIntent.setDataAndType(photoContentUri, "image/*");
                    setFeaturedPicIntent.putExtra("mimeType", "image/*");
                    // Gives the chosen app read and write access to the content URI.
                    setFeaturedPicIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(setFeaturedPicIntent, getString(R.string.set_as_chooser_title));
                    // A chooser started with NEW_TASK runs in its own task rather than on top of
                    // this activity's stack.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    Analytics.trackEvent("Photo", "Set picture as", photoPath);
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // When no app can take the chooser, the photo is written straight into
                        // WallpaperManager unless WallpaperFallback is available, in which case
                        // WallpaperFallback.show is called instead.
                        if (!WallpaperFallback.isAvailable()) { // Native fallback
                            try {
                                String photoPath1 = getPhotoPath(pictureId);
                                if (photoPath1 != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        try (InputStream photoInputStream = getResources().getAssets().open(photoPath1)) {
                                            WallpaperManager.getInstance(this).setStream(photoInputStream);
                                        }
                                        getActivityTitleForAnalytics();
                                        Analytics.trackEvent("Photo", "Set as wallpaper", photoPath1);
                                    } catch (IOException e1) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e1) {
                            }
                        } else {
                            WallpaperFallback.show(this);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(int itemIndex) {
        try {
            Class destinationActivityClass = Class.forName("com.Telsalor.rainbow.Photogallery_1587723148_eccf492049_Content");
            Intent launchDetailActivityIntent = new Intent(this, destinationActivityClass);
            launchDetailActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchDetailActivityIntent.putExtra("index_position", itemIndex);
            ActivityLauncher.start(this, launchDetailActivityIntent);
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587723148_eccf492049_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return activityHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        requestCode = REQUEST_EXTERNAL_STORAGE;
                        pendingItemPosition = position;
                        // Without write permission, the user either sees a rationale dialog first
                        // or is asked directly; either way the action resumes in
                        // onRequestPermissionsResult with pendingItemPosition. If permission is
                        // already granted, the wallpaper is set at once.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { //Why permission is needed

                                String message = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        // Only the positive button starts the request; cancel just
                                        // closes the dialog.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1587723148_eccf492049.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                                        }
                                    }
                                };


                                AlertDialog savePhotoPermissionConfirmationDialog = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create();
                                savePhotoPermissionConfirmationDialog.show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
                            }
                        } else {
                            setAsWallpaper(pendingItemPosition);
                        }
                    }
                    break;
                case 2: break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(position);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default: return super.onContextItemSelected(item);
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Builds an ACTION_SEND intent of type image/jpeg whose stream points at the app's asset
     * provider authority followed by the asset path, wrapped in a chooser. It returns null when
     * sharing is off or the photo entry is empty, and the caller then starts nothing.
     */
    private Intent createShareIntent(int index) {
        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.Telsalor.rainbow.provider.FileAssetProvider/" + photoPath));
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            } else {
                shareIntent = null;
            }
        }
        return shareIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        if (galleryIndex == -1) {
            galleryIndex = GalleryConfig.getGalleryIndex(this);
        }

        setToolbarTitle(R.string.Photogallery_1587723148_eccf492049_activity_title);

        recyclerView = findViewById(R.id.recycler);
        // If the layout has no recycler view, the grid is skipped and only the ad is loaded.
        if (recyclerView != null) {

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Column width is a third of the shorter side, the count is the width divided by that
            // and rounded up, and the width is then spread evenly. At 1080x1920 this gives width
            // 360 and count 3; at 1920x1080 it gives width 360, count 5 raised to 6 because 5.33
            // is larger, and a final width of 320.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;

            if (columnCount < ((double) display.getWidth() / columnWidth)) columnCount++;
            columnWidth = display.getWidth() / columnCount;


            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new GalleryAdapter(this, columnWidth, this);
            // Spacing decoration is added only for the grid layout.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
            }
            recyclerView.setAdapter(adapter);
        }

        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Binds thumbnails from the index file-name array, which is separate from the full-size array
     * used by getPhotoPath; the item count is that array's length.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private OnItemClickListener clickListener;
        private FragmentHelper imageLoader = null;
        Resources resources;
        String[] photoNames;
        int photoArrayId = R.array.Photogallery_1587723148_eccf492049_photo_index_files;
        private int thumbnailSize;

        public GalleryAdapter(Context context, int thumbnailSize, OnItemClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            imageLoader = FragmentHelper.getInstance(context);
            resources = context.getResources();
            photoNames = resources.getStringArray(photoArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbViewHolder = (ThumbnailViewHolder) holder;
            if (thumbViewHolder != null) {
                if (thumbViewHolder.thumbnail != null) {
                    String assetsPhotoFilePath = "Photogallery_1587723148_eccf492049" + File.separator + "gallery" + '_' + "0" + File.separator + photoNames[position];
                    ImageLoadRequest request = new ImageLoadRequest(thumbViewHolder.thumbnail, assetsPhotoFilePath);
                    thumbViewHolder.thumbnail.setTag(assetsPhotoFilePath);

                    BitmapDrawable thumbnail = imageLoader.loadDrawable(assetsPhotoFilePath, request);
                    if (thumbnail != null) {
                        thumbViewHolder.thumbnail.setImageDrawable(thumbnail);
                        thumbViewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);


            return new ThumbnailViewHolder(view, thumbnailSize, clickListener);
        }

        /**
         * The item view gets the context menu listener only when at least one of the wallpaper and
         * share actions is enabled, and the thumbnail is sized to a square of the column width.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            private OnItemClickListener clickListener;
            ImageView thumbnail = null;

            public ThumbnailViewHolder(View itemView, int thumbnailSize, OnItemClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

               if (thumbnail != null) {
                   thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
               }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    int itemPosition = getAdapterPosition();
                    clickListener.onItemClick(itemPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }

    }

    /**
     * Reads and clears the activity's wallpaperSetPending, so wallpaper changes that happen while
     * it is unset show no toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }
}
