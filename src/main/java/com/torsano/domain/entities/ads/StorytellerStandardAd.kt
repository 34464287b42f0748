/*
 * An ad served by a host ad module in one of the standard formats.
 */
package com.torsano.domain.entities.ads

import android.view.View

sealed class StorytellerStandardAd {
    private var paidListener: ((StorytellerAdPaidEvent) -> Unit)? = null

    /** Listens for the revenue the ad network reports for this ad. */
    fun setOnPaidEvent(listener: (StorytellerAdPaidEvent) -> Unit) {
        paidListener = listener
    }

    /** Called by the host's module when its ad network reports revenue for this ad. */
    fun reportPaidEvent(event: StorytellerAdPaidEvent) {
        paidListener?.invoke(event)
    }

    /** A native ad the player draws itself; it may ask for the player's own controls. */
    data class NativeStandardAd(
        val isCustomControlsEnabled: Boolean? = null,
        val nativeAdView: View? = null,
    ) : StorytellerStandardAd()

    /** A banner ad shown in its own view; onDispose releases it. */
    class BannerStandardAd(
        val bannerAdView: View,
        val uuid: String? = null,
        val adClickUrl: String? = null,
        val creativeSponsorData: CreativeSponsorData? = null,
        private val dispose: () -> Unit = {},
    ) : StorytellerStandardAd() {
        fun onDispose() = dispose()
    }

    /** Who sponsors an ad's creative. */
    data class CreativeSponsorData(val id: String?, val name: String?, val owner: String?)
}
