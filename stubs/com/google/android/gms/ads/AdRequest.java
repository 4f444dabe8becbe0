/* Stand-in for Google's Mobile Ads SDK, which no registry here serves: only what the app calls; no ad is fetched or drawn. */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
