// Stand-in for the Google Mobile Ads SDK's AdListener (the SDK is not served here): the app overrides onAdClosed().
package com.google.android.gms.ads;

public class AdListener {
	public void onAdClosed() {
	}
}
