/*
 * Stand-in (stubs/) for the ad service, which is not rebuilt here. loadAd marks the ad loaded and
 * fetches nothing; show() shows nothing and reports the ad closed on the main looper, as a user
 * closing it would.
 */
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

class InterstitialAd(context: Context) {

    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(adRequest: AdRequest) {
        isLoaded = true
    }

    fun show() {
        isLoaded = false
        Handler(Looper.getMainLooper()).post { adListener?.onAdClosed() }
    }
}
