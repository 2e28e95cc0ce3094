// Stand-in for Yandex Mobile Ads (no registry serves it): data of an ad impression.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
