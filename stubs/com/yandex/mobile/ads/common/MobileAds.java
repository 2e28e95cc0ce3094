// Stand-in for Yandex Mobile Ads (no registry serves it): SDK set-up, with no ad network behind it.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {

    public interface InitializationListener {
        void onInitializationCompleted();
    }

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
