// Stand-in for the ad service's listener: the callers override onAdClosed, which an ad that
// never loads never calls.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
