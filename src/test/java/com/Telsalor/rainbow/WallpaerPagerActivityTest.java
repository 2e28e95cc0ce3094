/*
 * Robolectric tests drive WallpaerPagerActivity against a local HTTP server that returns one small
 * red PNG for /rainbow.png and 404 for any other path. Each test opens the activity with a "pos"
 * index and a "list" of URLs, finds the page now shown and clicks its buttons. waitFor alternates
 * real sleeps with main-looper time so background work and its posted results can finish. Results
 * are read from toasts, dialogs, started intents and files under external storage. The server
 * starts before each test and stops after it, so every test gets its own port.
 */
package com.Telsalor.rainbow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaerPagerActivityTest {
    private HttpServer server;
    private String base;

    @Before
    public void serveAnImage() throws Exception {
        // The image is encoded to PNG once, and the same bytes answer every request for
        // /rainbow.png.
        Bitmap image = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFFE53935);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port; base reads back the real port once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/rainbow.png");
            // For a 404, the length -1 tells the server there is no body; for a 200, the exact
            // length is declared before the bytes are written.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper then
     * runs work those steps posted.
     */
    private WallpaerPagerActivity open(int pos, String... urls) {
        Intent intent = new Intent().putExtra("pos", pos).putExtra("list", new ArrayList<>(Arrays.asList(urls)));
        WallpaerPagerActivity activity = Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page shown now. */
    private View page(WallpaerPagerActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // ViewPager also keeps the pages beside the current one as children, so the shown page
            // is the one whose left edge equals the pager's horizontal scroll.
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no page in view");
    }

    /** Lets the workers and the main looper run until done, for ten seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms allow about ten seconds of real time for worker threads; each round
        // also moves the looper clock 1200 ms so that delayed posts fire. The assert after the
        // loop fails if the condition never became true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        }
        assertTrue(done.getAsBoolean());
    }

    private static File[] files(String folder) {
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        // listFiles gives null when the folder does not exist, so an empty array stands for
        // "nothing saved".
        return files == null ? new File[0] : files;
    }

    @Test
    public void opensOnTheTappedItemAndItsButtonsGoBackOrToTheStore() throws Exception {
        WallpaerPagerActivity activity = open(2, base + "a.png", base + "b.png", base + "c.png");
        // pos 2 must select the third of the three URLs.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());

        activity.findViewById(R.id.textButton2).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", market.getPackage());
        SecongPageTest.noPlayStoreButABrowser();
        activity.findViewById(R.id.textButton2).performClick();
        // The second click must open the same address as the first; only the setup done by
        // SecongPageTest.noPlayStoreButABrowser differs between the two clicks.
        assertEquals(market.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.linerImageBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadSavesAJpegUnderDownload() throws Exception {
        WallpaerPagerActivity activity = open(0, base + "rainbow.png");
        page(activity).findViewById(R.id.download).performClick();
        waitFor(() -> "Successfully saved".equals(ShadowToast.getTextOfLatestToast()));

        File[] saved = files("Download");
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG that was served must have
            // been saved as JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void shareSendsTheSavedFileThroughTheAppsFileProvider() throws Exception {
        WallpaerPagerActivity activity = open(0, base + "rainbow.png");
        page(activity).findViewById(R.id.share).performClick();
        // peek leaves the intent in the queue, so getNextStartedActivity can still read it below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.Telsalor.rainbow.provider", stream.getAuthority());
        File[] saved = files("Pictures/Share");
        assertEquals(1, saved.length);
        // The shared URI must name the single file written under Pictures/Share.
        assertEquals(saved[0].getName(), stream.getLastPathSegment());
    }

    @Test
    public void setWallpaperInsertsTheImageAndOffersItToSetAs() throws Exception {
        WallpaerPagerActivity activity = open(0, base + "rainbow.png");
        page(activity).findViewById(R.id.set_wallpaper).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Set as:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attached data must be a row in the external MediaStore images table.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void withTheNetworkGoneEachButtonClosesItsDialogAndSaysSo() throws Exception {
        WallpaerPagerActivity activity = open(0, base + "rainbow.png");
        ImageView image = page(activity).findViewById(R.id.simpleImage);
        Drawable placeholder = image.getDrawable();
        // Waits until the placeholder is replaced, so that the image has loaded before the server
        // stops.
        waitFor(() -> image.getDrawable() != placeholder);
        server.stop(0);

        int[] buttons = {R.id.download, R.id.share, R.id.set_wallpaper};
        String[] messages = {"Unable to download the image.", "Unable to share the image.", "Unable to set wallpaper."};
        for (int i = 0; i < buttons.length; i++) {
            String message = messages[i];
            page(activity).findViewById(buttons[i]).performClick();
            // Copying the message into a local for each pass gives the lambda an effectively final
            // value.
            waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
            // The dialog opened by the click must be dismissed once the failure is reported.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void anImageThatFailsToLoadHidesTheButtons() throws Exception {
        WallpaerPagerActivity activity = open(0, base + "missing.png");
        View page = page(activity);
        TextView loading = page.findViewById(R.id.textLoading);
        // missing.png gets a 404 from the server, so the load fails.
        waitFor(() -> loading.getText().toString().startsWith("The image failed to load."));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.download).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.share).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.set_wallpaper).getVisibility());
    }

    @Test
    public void onAndroid11AndBelowTheButtonsAskForTheStoragePermissionFirst() {
        int sdk = Build.VERSION.SDK_INT;
        // Forcing SDK_INT to Android 11 makes the activity ask for storage permission; the finally
        // block restores the real value so later tests are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            // The host creates the app's providers at start; TedPermission's gives it a Context.
            Robolectric.setupContentProvider(TedPermissionProvider.class, "com.Telsalor.rainbow.tedpermissionprovider");
            WallpaerPagerActivity activity = open(0, base + "rainbow.png");
            page(activity).findViewById(R.id.download).performClick();
            // The permission request is read from the application's shadow, not the activity's.
            Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
            // Nothing may be downloaded before the permission is granted.
            assertEquals(0, files("Download").length);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
