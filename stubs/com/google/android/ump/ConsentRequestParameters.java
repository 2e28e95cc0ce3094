// Stand-in for Google's User Messaging Platform (no registry serves it): consent request settings.
package com.google.android.ump;

public final class ConsentRequestParameters {

    public static final class Builder {
        public Builder setAdMobAppId(String adMobAppId) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
