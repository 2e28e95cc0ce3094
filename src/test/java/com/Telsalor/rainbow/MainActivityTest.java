/*
 * Robolectric tests that MainActivity, once its consent step has run on the main looper, opens
 * SecongPage whether the consent update succeeds or fails. On success it also sets the static
 * click counter to 1 and loads an interstitial.
 */
package com.Telsalor.rainbow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Intent launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above lets the queued consent work finish, so the started SecongPage intent is
        // there to read.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void consentCompletesThenTheGridOpensAndAnInterstitialLoads() {
        // Clears the static ad an earlier test may have left, so the assertNotNull below proves
        // this launch loaded one.
        MainActivity.mInterstitialAd = null;
        Intent next = launch();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
        assertEquals(1, MainActivity.clickCounterAd);
        assertNotNull(MainActivity.mInterstitialAd);
    }

    @Test
    public void aFailedConsentUpdateStillOpensTheGrid() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the consent info update fails, yet the grid must still open.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent next = launch();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
    }
}
