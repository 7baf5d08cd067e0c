// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the banner size constant.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Unlike the SDK's BANNER, this one has no 320 by 50 size.
     */
    public static final AdSize BANNER = new AdSize();
}
