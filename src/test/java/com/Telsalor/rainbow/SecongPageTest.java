/*
 * Robolectric tests of SecongPage, the grid screen. It shows 108 images in three columns above a
 * spacer as high as a 50 dp banner, and its rate prompt comes on the third launch. Its more-apps
 * link goes to the Play Store, or to a browser when the store is absent, and its privacy link
 * opens InfoPage. A tap opens WallpaerPagerActivity at the tapped item with the whole list.
 * MainActivity's static click counter decides, on every second tap, whether to build a new
 * interstitial loader. The static state is set or reset per test, because the tests share one JVM.
 */
package com.Telsalor.rainbow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import hotchemi.android.rate.AppRate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SecongPageTest {

    @Before
    public void newProcess() {
        // Each test stands for a fresh app process, but AppRate's singleton would keep the context
        // (and so the launch count) of an earlier test.
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
    }

    private SecongPage launch() {
        // Each call builds a new SecongPage through resume, which the rate library counts as one
        // more launch, then idles for posted work.
        SecongPage page = Robolectric.buildActivity(SecongPage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** A device without the Play Store, where only a browser takes web links. */
    static void noPlayStoreButABrowser() throws Exception {
        // checkActivities(true) makes startActivity fail for an intent no registered activity
        // resolves, so the screen must choose a target that exists.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        // Only this browser takes https VIEW links in the default category, and nothing answers
        // the Play Store package.
        packages.addIntentFilterForActivity(browser, links);
    }

    private RecyclerView grid(SecongPage page) {
        return page.findViewById(R.id.rcvMain);
    }

    @Test
    public void listsTheImagesInThreeColumnsAboveASpacerAsHighAsTheBanner() {
        SecongPage page = launch();
        RecyclerView grid = grid(page);
        assertTrue(grid instanceof DetachingRecyclerView);
        // 108 images, laid out by a GridLayoutManager with three spans.
        assertEquals(108, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getChildCount() > 0);
        assertTrue(grid.getChildAt(0).findViewById(R.id.imageView) != null);
        float density = page.getResources().getDisplayMetrics().density;
        // The spacer's height is 50 dp in pixels, rounded: at density 1.5 that is 75.
        assertEquals(Math.round(50 * density), page.findViewById(R.id.SpaceAdsSecondPage).getLayoutParams().height);
    }

    @Test
    public void theRatePromptComesOnTheThirdLaunch() {
        launch();
        launch();
        // Two launches show no dialog; the third brings the prompt up.
        assertNull(ShadowDialog.getLatestDialog());
        launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
    }

    @Test
    public void moreAppsOpensThePlayStoreAndPrivacyOpensInfoPage() throws Exception {
        SecongPage page = launch();
        page.findViewById(R.id.textGoMarketSecondPage).performClick();
        Intent market = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The first target is the Play Store app, named by its package.
        assertEquals("com.android.vending", market.getPackage());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", market.getDataString());

        noPlayStoreButABrowser();
        page.findViewById(R.id.textGoMarketSecondPage).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        // With the store gone, the same link goes out with no package, so the browser takes it.
        assertNull(web.getPackage());
        assertEquals(market.getDataString(), web.getDataString());

        page.findViewById(R.id.PrivacyClick).performClick();
        assertEquals(InfoPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOpensThePagerOnThatItemAndEverySecondTapReloadsTheInterstitial() {
        // Starting the counter at 1 makes the first tap the second click, which shows the ad and
        // builds a new loader; clearing the loader lets the test see that.
        MainActivity.clickCounterAd = 1;
        MainActivity.mInterstitialAdLoader = null;
        SecongPage page = launch();
        RecyclerView grid = grid(page);

        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent pager = shadowOf(page).getNextStartedActivity();
        assertEquals(WallpaerPagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager gets the tapped position in pos and all 108 image addresses in list.
        assertEquals(4, pager.getIntExtra("pos", -1));
        ArrayList<String> list = pager.getStringArrayListExtra("list");
        assertEquals(108, list.size());
        assertEquals("https://images.example/rainbow/rainbow5.jpg", list.get(4));
        // The second tap counting from MainActivity's start value: the ad is shown and reloaded.
        assertEquals(2, MainActivity.clickCounterAd);
        InterstitialAdLoader reloaded = MainActivity.mInterstitialAdLoader;
        assertTrue(reloaded != null);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The counter is now 3, an odd count, so the loader is left as it was.
        assertEquals(3, MainActivity.clickCounterAd);
        assertSame(reloaded, MainActivity.mInterstitialAdLoader);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The counter reaches 4, even again, so a new loader replaces the last.
        assertNotSame(reloaded, MainActivity.mInterstitialAdLoader);
    }
}
