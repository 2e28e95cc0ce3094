/*
 * Runs the launch screen: it asks the User Messaging Platform for consent status, shows the
 * consent form when required, then initializes the Mobile Ads SDK, starts loading an interstitial
 * ad into static fields, and opens SecongPage. Consent outcomes arrive in two callbacks: after the
 * form, ads are set up and the next screen opened only when ads may be requested; if the consent
 * update itself fails, both happen anyway. An AtomicBoolean guard lets the SDK set-up run once,
 * though it is reachable from both callbacks and from the end of onCreate.
 */
package com.Telsalor.rainbow;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends AppCompatActivity {

        public static final String TAG_Gdpr = "TAG_Gdpr";
        private ConsentInformation consentInformation;
        /**
         * Set by the first initializeMobileAdsSdk call; getAndSet makes the check and the mark one
         * atomic step.
         */
        private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
        public static final String TAG_interstitial = "CheckAds";
        /**
         * Reset to 1 each time this activity is created.
         */
        public static int clickCounterAd;
        /**
         * Holds the last loaded interstitial; written by the load listener and null until a load
         * succeeds.
         */
        public static InterstitialAd mInterstitialAd;
        public static InterstitialAdLoader mInterstitialAdLoader;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        clickCounterAd = 1;

        View rootLayout = findViewById(R.id.mainRootLayout);
        TextView splashName = findViewById(R.id.splashname1);
        TextView wall2 = findViewById(R.id.wall2);
        View spinkit = findViewById(R.id.spin_kit);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout,(v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Only the title's top padding follows the status bar inset, plus 20 dp; wall2 and the
            // spinner get fixed top paddings of 15 and 5 dp whatever the insets are.
            splashName.setPadding(splashName.getPaddingLeft(), insets.top + dpToPx(20), splashName.getPaddingRight(), splashName.getPaddingBottom());
            wall2.setPadding(wall2.getPaddingLeft(), dpToPx(15), wall2.getPaddingRight(), wall2.getPaddingBottom());
            spinkit.setPadding(spinkit.getPaddingLeft(), dpToPx(5), spinkit.getPaddingRight(), spinkit.getPaddingBottom());
            return windowInsets;
        });

        ConsentRequestParameters params = new ConsentRequestParameters.Builder().
                setAdMobAppId(getResources().getString(R.string.admob_app_id)).build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(MainActivity.this,
                        formError -> {
                            if (formError != null) {
                                Log.w(TAG_Gdpr, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                            }
                            // If consent leaves ads disallowed, no ads are set up and no next
                            // screen is started from this callback.
                            if (consentInformation.canRequestAds()) {
                                initializeMobileAdsSdk();
                                startActivity(new Intent(MainActivity.this, SecongPage.class));
                            }
                        }),
                formError -> {
                    Log.w(TAG_Gdpr, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                    initializeMobileAdsSdk();
                    startActivity(new Intent(MainActivity.this, SecongPage.class));
                });

        // Consent stored from an earlier run can already allow ads here, so the SDK starts without
        // waiting for the asynchronous update; the guard stops the later callback from repeating
        // it.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, () -> {
        });
        // The consent callbacks arrive asynchronously, so the activity may be gone by now; the
        // loader is only built for a live activity.
        if (!isDestroyed()) {
            mInterstitialAdLoader = new InterstitialAdLoader(this);
            mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    Log.e(TAG_interstitial, "InterstitialAD is loaded on MainActivity");

                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    Log.e(TAG_interstitial, "Failed to load interstitial ad on MainActivity: " + adRequestError.getDescription());
                }
            });
            loadInterstitialAd();
        } else {
            Log.e(TAG_interstitial, "MainActivity is destroyed, not loading the interstitial ad");
        }
    }

    public void loadInterstitialAd() {

        if (mInterstitialAdLoader != null) {

            final AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(getResources().getString(R.string.Interstitial_Ad_Unit_ID)).build();
            // Results arrive on the listener set in initializeMobileAdsSdk; if that method has not
            // built the loader yet, this call does nothing.
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }



    /**
     * Converts density-independent pixels to pixels, rounding to nearest: at density 2.75, 20 dp
     * gives 55 px and 5 dp gives 13.75, rounded to 14.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }

}
