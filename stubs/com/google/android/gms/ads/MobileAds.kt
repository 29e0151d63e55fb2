// Stand-in for the Google Mobile Ads SDK entry point (an ad service, not served here): starts nothing.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}
