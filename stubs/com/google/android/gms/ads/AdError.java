/* Stand-in for Google's Mobile Ads SDK, which no registry here serves: only what the app calls; no ad is fetched or drawn. */
package com.google.android.gms.ads;

public class AdError {

	private final String message;

	public AdError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
