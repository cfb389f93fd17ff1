/*
 * Stand-in (stubs/) for the ad service, which is not rebuilt here.
 */
package com.google.android.gms.ads

open class AdListener {

    open fun onAdClosed() {
    }
}
