package com.Telsalor.rainbow;

import android.content.Context;
import android.widget.Toast;

/**
 * Opens the store page named by this class's string resource, picking the store by device type.
 */
public class Googleplay_1587922858_1ec17244eb {

	public void runIntent(Context context) {

		/* Get the current application's context */
		Context contextMain = context.getApplicationContext();

		/* App or page to open */
		String marketItemName = contextMain.getResources().getString(R.string.Googleplay_1587922858_1ec17244eb_sublink);

		// On Amazon devices the item is mapped to an Amazon path; an empty result shows a toast
		// and nothing is opened.
		if (DeviceCheck.isAmazonDevice()) {
			String appURL = DeviceCheck.getAmazonAppPath(marketItemName);
			if (appURL.length() > 0) {
				String primaryMarketUrl = "amzn://apps/" + appURL;
				String secondaryMarketUrl = "http://www.amazon.com/gp/mas/dl/" + appURL;
				DeviceCheck.openMarketLink(context, primaryMarketUrl, secondaryMarketUrl);
				Analytics.trackEvent("Market", primaryMarketUrl, null);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if (DeviceCheck.isTizenDevice()) {
			// On Tizen the same link is used for both the primary and the fallback; a null or
			// empty link does nothing at all.
			String tizenAppLink = DeviceCheck.getTizenAppLink(context, marketItemName);
			if (tizenAppLink != null && !tizenAppLink.equals("")) {
				DeviceCheck.openMarketLink(context, tizenAppLink, tizenAppLink);
				Analytics.trackEvent("Market", tizenAppLink, null);
			}
		} else {
			/* App or page to link to */
			String primaryMarketUrl = "market://" + marketItemName;

			/* Main URL used to navigate Internet browsers */
			final String URL_MAIN = "http://play.google.com/store/";
			/* URL used for Android apps */
			final String URL_ANDROID = "http://play.google.com/store/apps/";
			/* Secure URL used for developer pages */
			final String URL_ANDROID_WEB = "https://play.google.com/store/apps/";

			/* Set up secondary URL to launch with an Internet browser */
			String secondaryMarketUrl;
			// The fallback web URL depends on the item prefix: "details?" and "developer?" go
			// under store/apps over http, "dev?" goes under store/apps over https, and anything
			// else goes under store/.
			if (marketItemName.startsWith("details?") || marketItemName.startsWith("developer?")) {
				secondaryMarketUrl = URL_ANDROID + marketItemName;
			} else if (marketItemName.startsWith("dev?")) {
				secondaryMarketUrl = URL_ANDROID_WEB + marketItemName;
			} else {
				secondaryMarketUrl = URL_MAIN + marketItemName;
			}

			DeviceCheck.openMarketLink(context, primaryMarketUrl, secondaryMarketUrl);

			Analytics.trackEvent("Market", primaryMarketUrl, null);
		}
	}
}
