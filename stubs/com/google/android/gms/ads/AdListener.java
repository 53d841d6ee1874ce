// Stand-in for the ad service's listener: onAdLoaded() would be called once an ad has loaded, which never happens here.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
