// Stand-in for Yandex Mobile Ads (no registry serves it): a banner ad request.
package com.yandex.mobile.ads.common;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
