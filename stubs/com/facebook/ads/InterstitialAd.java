// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here:
// it never loads an ad and never calls its listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public void show() {
    }
}
