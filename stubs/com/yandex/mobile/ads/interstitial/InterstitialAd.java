// Stand-in for Yandex Mobile Ads (no registry serves it): a loaded interstitial, which shows nothing.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public final class InterstitialAd {

    public void show(Activity activity) {
    }
}
