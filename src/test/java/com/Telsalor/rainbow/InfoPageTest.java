/*
 * Robolectric tests of InfoPage. The page loads the privacy page into its WebView and finishes on
 * Up. Its privacy options menu entry either reports a form error as a toast or, after a consent
 * info update in the same process, closes with no toast. open() builds each page through its whole
 * start-up.
 */
package com.Telsalor.rainbow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InfoPageTest {

    private InfoPage open() {
        // setup() drives create, start, resume and visible, so the WebView, menu and toolbar exist
        // before a test reads them.
        return Robolectric.buildActivity(InfoPage.class).setup().get();
    }

    @Test
    public void loadsThePrivacyPageAndUpFinishes() {
        InfoPage page = open();
        WebView privacy = page.findViewById(R.id.privacy);
        assertEquals("https://www.app-publisher.example/privacy/", shadowOf(privacy).getLastLoadedUrl());
        // Up must be handled, shown by the true return, and it must finish the page.
        assertTrue(page.onSupportNavigateUp());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theMenuEntryShowsThePrivacyOptionsFormAndAFormErrorAsAToast() {
        // This process has had no consent info update yet, so the form can't be shown.
        ReflectionHelpers.setStaticField(UserMessagingPlatform.class, "infoUpdated", false);
        InfoPage page = open();
        assertTrue(shadowOf(page).clickMenuItem(R.id.ChangePolicyButton));
        // Idling the main looper runs the form's posted callback, so any toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Privacy options form is not available"));
    }

    @Test
    public void afterTheConsentUpdateThePrivacyOptionsFormClosesWithoutAToast() {
        // Starting MainActivity and idling first lets its consent info update run in this process,
        // the state the form needs.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        InfoPage page = open();
        shadowOf(page).clickMenuItem(R.id.ChangePolicyButton);
        shadowOf(Looper.getMainLooper()).idle();
        // No toast at all means the form call ended without an error.
        assertNull(ShadowToast.getLatestToast());
    }
}
