/*
 * Stand-in (stubs/) for the ad service, which is not rebuilt here: a request carries nothing.
 */
package com.google.android.gms.ads

class AdRequest private constructor() {

    class Builder {
        fun build() = AdRequest()
    }
}
