/*
 * Supplies the pages of a ViewPager in WallpaerPagerActivity, one page per image URL in the list.
 * Each page loads its image with Glide and wires three buttons: save to the Download folder, share
 * through a FileProvider URI, and set as wallpaper through the media store. On API 30 and below
 * each button first asks for the write-storage permission through TedPermission; later versions
 * skip that step. Every action shows a non-cancelable progress dialog, fetches and decodes the
 * image on a shared pool of three threads, and posts the dismissal and any toast back to the main
 * looper.
 */
package com.Telsalor.rainbow;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    /**
     * Used as the context for inflating, Glide, dialogs and toasts, and as the source of the main
     * looper, content resolver and started activities.
     */
    WallpaerPagerActivity wallpaerPagerActivity;

    /**
     * One URL per page; getCount reads its size directly, so the list should only change together
     * with notifyDataSetChanged.
     */
    ArrayList<String> allImageList;

    public PagerAdapter(WallpaerPagerActivity wallpaerPagerActivity, ArrayList<String> allImageList) {
        this.allImageList = allImageList;
        this.wallpaerPagerActivity = wallpaerPagerActivity;


    }

    @Override
    public int getCount() {
        return allImageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated page itself as its key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false because the view is added to the container explicitly at the end
        // of this method.
        View view = LayoutInflater.from(wallpaerPagerActivity).inflate(R.layout.pager_adapter_item, container, false);

        ImageView share = view.findViewById(R.id.share);
        ImageView setwallpaper = view.findViewById(R.id.set_wallpaper);
        ImageView download = view.findViewById(R.id.download);
        ImageView simpleImg = view.findViewById(R.id.simpleImage);
        TextView TextLoading = view.findViewById(R.id.textLoading);

        // The image view shows the loading drawable until Glide delivers the image for this page's
        // URL.
        Glide.with(wallpaerPagerActivity)
                .load(allImageList.get(position))
                .placeholder(R.drawable.loading)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the page keeps only this message: the buttons and image are
                        // hidden so no action can start on an image that could not be fetched, and
                        // returning false leaves Glide's own failure handling of the target in
                        // place.
                        TextLoading.setText("The image failed to load.\nWe apologize :(");
                        download.setVisibility(View.INVISIBLE);
                        share.setVisibility(View.INVISIBLE);
                        setwallpaper.setVisibility(View.INVISIBLE);
                        simpleImg.setVisibility(View.INVISIBLE);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the image into the view as usual.
                        return false;
                    }
                })
                .into(simpleImg);

        download.setOnClickListener(view1 -> {
            // VERSION_CODES.R is API 30, so devices up to that level request write access to
            // shared storage at run time first, while newer ones call downloadImage directly;
            // share and set-wallpaper below use the same split.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                TedPermission.create()
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // position is the one this page was created for, so each button
                                // acts on its own page's URL.
                                downloadImage(allImageList.get(position));
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to download the image.", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to download images. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            } else {
                downloadImage(allImageList.get(position));
            }
        });

        share.setOnClickListener(view1 -> {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                TedPermission.create()
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                shareImage(allImageList.get(position));
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to share the image.", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to share images. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            } else {
                shareImage(allImageList.get(position));
            }
        });

        setwallpaper.setOnClickListener(view1 -> {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                TedPermission.create()
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                setWallpaper(allImageList.get(position));
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to set wallpaper.", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to set wallpapers. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            } else {
                setWallpaper(allImageList.get(position));
            }
        });

        // The page is added to the container before being returned; destroyItem later removes this
        // same view.
        container.addView(view);
        return view;
    }

    /**
     * Up to three downloads run at once on these threads, off the main thread, because network I/O
     * there is not allowed. The activity shuts them down when it is destroyed.
     */
    final ExecutorService executorService = Executors.newFixedThreadPool(3);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    private void downloadImage(String url) {
        ProgressDialog mProgressDialog = new ProgressDialog(wallpaerPagerActivity);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Saving to the gallery...");
        // The dialog is not shown when the activity is already finishing; the worker still runs
        // and later calls dismiss on it.
        if (!wallpaerPagerActivity.isFinishing()) {
            mProgressDialog.show();
        }
        // Network access runs on a pool thread; nothing in this lambda touches the UI except
        // through the Handler posts.
        executorService.execute(() -> {
            try {
                URL mURL = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();
                connection.connect();

                // decodeStream returns null when the response is not a decodable image; compress
                // then throws and the catch block reports the failure.
                Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                connection.disconnect();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // The bitmap is re-encoded as JPEG at quality 100 in memory and written in one go,
                // so the saved file is JPEG whatever format the server sent.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                File path = Environment.getExternalStorageDirectory();

                // The target is <external storage>/Download/img<current millis>.jpg; mkdirs
                // creates the folder on first use, and the millisecond stamp gives saves made at
                // different moments different names.
                File output = new File(path.getAbsolutePath() + "/Download/");
                String fileName = "img" + System.currentTimeMillis() + ".jpg";
                File file = new File(output, fileName);
                output.mkdirs();

                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(outputStream.toByteArray());
                fileOutputStream.close();

                // Scanning registers the new file with the media store so galleries list it; the
                // null callback means completion is not awaited.
                MediaScannerConnection.scanFile(wallpaerPagerActivity.getApplicationContext(),
                        new String[]{file.getAbsolutePath()},
                        new String[]{"image/jpg"},
                        null);

                // Dismissal and toast go through the main looper because dialogs and toasts are UI
                // work; the success message is held back 1150 ms after the file is written.
                new Handler(wallpaerPagerActivity.getMainLooper()).postDelayed(() -> {
                    mProgressDialog.dismiss();
                    Toast.makeText(wallpaerPagerActivity, "Successfully saved", Toast.LENGTH_SHORT).show();
                }, 1150);
            } catch (Exception e) {
                e.printStackTrace();
                new Handler(wallpaerPagerActivity.getMainLooper()).post(() -> {
                    mProgressDialog.dismiss();
                    Toast.makeText(wallpaerPagerActivity, "Unable to download the image.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Does the same fetch and save as downloadImage but into Pictures/Share/, then hands the saved
     * file to another app through a chooser.
     */
    private void shareImage(String url) {
        ProgressDialog mProgressDialog = new ProgressDialog(wallpaerPagerActivity);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait... sharing");
        if (!wallpaerPagerActivity.isFinishing()) {
            mProgressDialog.show();
        }
        executorService.execute(() -> {


            try {
                URL mURL = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();
                connection.connect();

                Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                connection.disconnect();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                File path = Environment.getExternalStorageDirectory();

                File output = new File(path.getAbsolutePath() + "/Pictures/Share/");
                String fileName = "img" + System.currentTimeMillis() + ".jpg";
                File file = new File(output, fileName);
                output.mkdirs();

                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(outputStream.toByteArray());
                fileOutputStream.close();

                MediaScannerConnection.scanFile(wallpaerPagerActivity.getApplicationContext(),
                        new String[]{file.getAbsolutePath()},
                        new String[]{"image/jpg"},
                        null);

                // Share the image
                Uri photoURI = FileProvider.getUriForFile(Objects.requireNonNull(wallpaerPagerActivity.getApplicationContext()),
                        BuildConfig.APPLICATION_ID + ".provider", file);
                // The content URI comes from the FileProvider under the application id plus
                // ".provider"; getUriForFile throws if that provider does not cover the file's
                // folder, which ends in the catch block.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setDataAndType(photoURI, "image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Grant read permission
                // The chooser is titled "Select"; the flag above lets the chosen app read the
                // content URI without a storage permission of its own.
                wallpaerPagerActivity.startActivity(Intent.createChooser(shareIntent, "Select"));
                // Dismiss progress dialog on the main thread
                new Handler(wallpaerPagerActivity.getMainLooper()).post(mProgressDialog::dismiss);
            } catch (Exception e) {
                e.printStackTrace();
                new Handler(wallpaerPagerActivity.getMainLooper()).post(() -> {
                    mProgressDialog.dismiss();
                    Toast.makeText(wallpaerPagerActivity, "Unable to share the image.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Writes no file itself: insertImage stores the bitmap in the shared image collection with
     * fileName as its title and returns the new item's content URI as a string.
     */
    private void setWallpaper(String url) {
        ProgressDialog mProgressDialog = new ProgressDialog(wallpaerPagerActivity);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait... setting wallpaper");
        if (!wallpaerPagerActivity.isFinishing()) {
            mProgressDialog.show();
        }

        executorService.execute(() -> {
            try {
                URL mURL = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();
                connection.connect();

                Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                connection.disconnect();

                String fileName = "img" + System.currentTimeMillis() + ".jpg";

                String path = MediaStore.Images.Media.insertImage(wallpaerPagerActivity.getContentResolver(), bitmap, fileName, null);
                // ACTION_ATTACH_DATA lets the user pick an app that takes the image, for example
                // to set it as wallpaper; "Set as:" is the chooser title.
                Intent wallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
                wallpaper.setDataAndType(Uri.parse(path), "image/*");
                wallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Grant read permission
                wallpaerPagerActivity.startActivity(Intent.createChooser(wallpaper, "Set as:"));

                // Dismiss progress dialog on the main thread
                new Handler(wallpaerPagerActivity.getMainLooper()).post(mProgressDialog::dismiss);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a null bitmap from an undecodable response, is reported
                // here after the dialog is dismissed.
                new Handler(wallpaerPagerActivity.getMainLooper()).post(() -> {
                    mProgressDialog.dismiss();
                    Toast.makeText(wallpaerPagerActivity, "Unable to set wallpaper.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }



}
