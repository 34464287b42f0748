/*
 * An ad served by a host ad module in one of the standard formats.
 */
package com.torsano.domain.entities.ads

sealed class StorytellerStandardAd {
    /** A native ad the player draws itself; it may ask for the player's own controls. */
    data class NativeStandardAd(val isCustomControlsEnabled: Boolean? = null) : StorytellerStandardAd()

    /** A banner ad. */
    class BannerStandardAd : StorytellerStandardAd()
}
