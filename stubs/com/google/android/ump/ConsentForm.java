// Stand-in for Google's User Messaging Platform (no registry serves it): the consent form's callback.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
