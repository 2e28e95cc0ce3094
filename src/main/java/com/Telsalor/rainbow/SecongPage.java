/*
 * Shows a three-column grid of remote wallpaper images, with an adaptive banner at the bottom, a
 * rating prompt, a link to the developer's store page and a link to InfoPage. onCreate does all
 * the setup: edge-to-edge padding, a one-shot layout listener that loads the banner once its
 * container has a width, a spacer sized to the banner height, and the URL list handed to
 * RecyclerViewAdapter. Interstitial ads live in static fields of MainActivity. showInterstitial
 * counts calls there, shows on every second call and then has reloadInterstitialAds build a new
 * loader, whose listener stores the next ad for later calls.
 */
package com.Telsalor.rainbow;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.Telsalor.rainbow.databinding.ActivitySecongPageBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

public class SecongPage extends AppCompatActivity {

    /**
     * Filled with 108 image URLs in onCreate; this same list instance goes to RecyclerViewAdapter,
     * so its order is the grid order, left to right in rows of three.
     */
    ArrayList<String> imgArrylist = new ArrayList<>();
    private ActivitySecongPageBinding mBinding;
    /**
     * Set only after the first global layout has run loadBannerAd; stays null if the activity is
     * destroyed before that, which is why onDestroy and the load listener check it.
     */
    private BannerAdView mediation_banner_yandex = null;

    /**
     * The superclass inflates this layout in super.onCreate, and the setContentView call in
     * onCreate then replaces it with the binding root, so the binding's views are the ones on
     * screen.
     */
    public SecongPage() {
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivitySecongPageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Lets content draw behind the status and navigation bars; the insets listener then pushes
        // the top text down by the top bar height and lifts the bottom frame above the bottom bar.
        // Returning the insets unchanged lets child views still receive them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (view, insets) -> {
            Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            mBinding.textMore1.setPadding(0, statusBarInsets.top, 0, 0);
            mBinding.frame1.setPadding(0, 0, 0, statusBarInsets.bottom);
            return insets;
        });

        // The container has zero width until its first layout pass, so the banner is loaded from
        // inside a global layout callback, when getAdSize can read the real width.
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the banner is requested only once; later layout passes, such as
                // the banner itself resizing, would otherwise start new loads.
                mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mediation_banner_yandex = loadBannerAd(getAdSize());
            }
        });

        // Runs before any layout, so getAdSize falls back to the full screen width here; the
        // spacer reserves the banner's height up front so the grid isn't covered once the ad
        // appears.
        ViewGroup.LayoutParams layoutParams = mBinding.SpaceAdsSecondPage.getLayoutParams();
        layoutParams.height = getAdSize().getHeightInPixels(this);
        mBinding.SpaceAdsSecondPage.requestLayout();

        // Rating prompt rules: no waiting days after install, at least 3 launches and a 1-day
        // remind interval after "later". monitor records this launch and must run before the show
        // call below, which checks the counts it keeps.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    @Override
                    public void onClickButton(int which) {
                        // Only logs which dialog button was pressed, as its integer code.
                        Log.d(SecongPage.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);


        // Opens the developer listing; the package pin targets the Play Store app, and the catch
        // retries with no package when that app is missing.
        mBinding.textGoMarketSecondPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                intent.setPackage("com.android.vending"); // Заставити відкрити через Play Store, якщо той доступний
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Without the Play Store the page opens in whatever app takes the link.
                    intent.setPackage(null);
                    startActivity(intent);
                }
            }
        });

        // Opens InfoPage on top of this screen; no extras are passed.
        mBinding.PrivacyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecongPage.this, InfoPage.class);
                startActivity(intent);
            }
        });

        // 108 URLs follow in the same pattern, numbered 1 through 108; each onCreate runs on a new
        // activity instance whose list starts empty, so entries aren't added twice.
        imgArrylist.add("https://images.example/rainbow/rainbow1.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow2.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow3.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow4.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow5.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow6.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow7.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow8.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow9.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow10.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow11.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow12.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow13.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow14.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow15.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow16.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow17.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow18.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow19.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow20.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow21.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow22.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow23.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow24.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow25.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow26.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow27.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow28.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow29.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow30.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow31.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow32.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow33.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow34.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow35.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow36.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow37.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow38.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow39.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow40.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow41.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow42.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow43.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow44.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow45.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow46.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow47.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow48.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow49.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow50.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow51.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow52.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow53.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow54.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow55.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow56.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow57.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow58.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow59.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow60.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow61.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow62.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow63.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow64.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow65.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow66.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow67.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow68.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow69.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow70.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow71.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow72.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow73.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow74.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow75.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow76.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow77.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow78.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow79.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow80.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow81.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow82.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow83.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow84.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow85.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow86.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow87.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow88.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow89.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow90.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow91.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow92.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow93.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow94.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow95.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow96.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow97.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow98.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow99.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow100.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow101.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow102.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow103.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow104.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow105.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow106.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow107.jpg");
        imgArrylist.add("https://images.example/rainbow/rainbow108.jpg");


        // Three columns, so the 108 images fill 36 full rows.
        mBinding.rcvMain.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, imgArrylist);
        mBinding.rcvMain.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The banner exists only if the layout callback ran; destroying it releases the ad view
        // before the activity goes.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
        super.onDestroy();
    }

    /**
     * Increments the shared counter in MainActivity on every call and acts only on even values:
     * call 1 does nothing, call 2 shows the stored interstitial if one has loaded and starts a
     * reload, call 3 does nothing, and so on. The counter is static, so every screen that touches
     * it shares one sequence. The reload runs even when there was no ad to show.
     */
    public void showInterstitial() {
            MainActivity.clickCounterAd += 1 ;

            if (MainActivity.clickCounterAd % 2 == 0) {
                if (MainActivity.mInterstitialAd != null) {
                    MainActivity.mInterstitialAd.show(SecongPage.this);
                }

                reloadInterstitialAds();
            }



    }

    /**
     * Replaces MainActivity's shared loader with a new one tied to this activity and starts a
     * load; the result arrives later through the listener, which overwrites mInterstitialAd so the
     * next even-numbered showInterstitial call can use it. Skipped once the activity is destroyed,
     * so no loader is created from a finished activity.
     */
    public void reloadInterstitialAds() {
        if (!isDestroyed()) {
            // Створення нового InterstitialAdLoader
            MainActivity.mInterstitialAdLoader = new InterstitialAdLoader(SecongPage.this);

            // Встановлення слухача для завантаження реклами
            MainActivity.mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // Зберігаємо завантажений інтерстиціальний перехідний рекламний об'єкт
                    MainActivity.mInterstitialAd = interstitialAd;
                    Log.e("CheckAds", "InterstitialAD is loaded on SecongPage");

                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    // A failure is only logged and leaves mInterstitialAd as it was.
                    Log.e("CheckAds", "Failed to load interstitial ad: " + adRequestError.getDescription());

                }
            });
            loadInterstitialAd();
        } else {
            // Якщо активність вже знищена, не запускаємо завантаження реклами
            Log.e("CheckAds", "SecongPage is destroyed, not loading the interstitial ad");

        }

    }
    /**
     * Needs reloadInterstitialAds to have set the loader first; with a null loader nothing is
     * requested. The ad unit id comes from a string resource.
     */
    public void loadInterstitialAd() {
        if (MainActivity.mInterstitialAdLoader != null) {
            // Формування налаштувань запиту на рекламу для інтерстиціальних оголошень
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(getResources().getString(R.string.Interstitial_Ad_Unit_ID)).build();

            // Завантаження реклами для інтерстиціальних оголошень
            MainActivity.mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    /**
     * Converts the container width to density-independent pixels for a sticky banner size.
     * Example: 1080 px at density 2.625 gives 1080 / 2.625 = 411.43, rounded to 411. Dividing the
     * int width by the float density makes the division floating-point, so Math.round sees the
     * fraction.
     */
    private BannerAdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int adWidthPixels = mBinding.adContainerView.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        int adWidth = Math.round(adWidthPixels / displayMetrics.density);
        // Get Adaptive ad size and return for setting on the ad view.
        return BannerAdSize.stickySize(/* context= */ this, adWidth);
    }

    /**
     * Configures the banner view already in the layout instead of creating one, so the returned
     * object is mBinding.adContainerView itself; size and ad unit id are set before loadAd, which
     * needs them.
     */
    private BannerAdView loadBannerAd(BannerAdSize adSize) {

        final BannerAdView banner = mBinding.adContainerView;

        banner.setAdSize(adSize);

        banner.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));

        final AdRequest request = new AdRequest.Builder()
                .build();

        banner.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // A load can complete after the activity is gone; in that case the banner is
                // destroyed here instead of being left alive.
                if (isDestroyed() && mediation_banner_yandex != null) {
                    mediation_banner_yandex.destroy();
                }
            }

            // Failures and the other events below are ignored; the space reserved in onCreate
            // simply stays empty when no ad loads.
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {

            }
        });

        banner.loadAd(request);

        return banner;
    }

}
