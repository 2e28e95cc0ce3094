// Stand-in for Google's User Messaging Platform (no registry serves it). A consent info update
// needs an active network and then finds no consent required, so ads may be requested from then
// on in this process; the forms have nothing to show and close at once.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static boolean infoUpdated;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                    OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                boolean online = network != null && network.isConnected();
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (online) {
                        infoUpdated = true;
                        onSuccess.onConsentInfoUpdateSuccess();
                    } else {
                        onFailure.onConsentInfoUpdateFailure(new FormError(2, "No network connection."));
                    }
                });
            }

            @Override
            public boolean canRequestAds() {
                return infoUpdated;
            }
        };
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        // Always dismisses with no error, unlike the real platform, which shows the form when
        // consent is required.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        FormError error = infoUpdated ? null
                : new FormError(3, "Privacy options form is not available: request a consent info update first.");
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(error));
    }
}
