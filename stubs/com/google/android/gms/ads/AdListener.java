// Stand-in for the ad service's listener: a() would be called once an ad has loaded, which never happens here.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an ad has loaded. */
    public void a() {
    }
}
