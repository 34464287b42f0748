/*
 * The state of one clip's bottom banner.
 */
package com.torsano.cliprefactoring.domain.model.ads

import com.torsano.domain.entities.ads.StorytellerStandardAd

/**
 * One of five states per banner: only Loaded carries a banner ad to show, Error carries a message,
 * and the other three carry nothing.
 */
sealed class BottomBannerAdState {
    data object Disabled : BottomBannerAdState()
    data object Loading : BottomBannerAdState()
    data object NoFill : BottomBannerAdState()
    data class Loaded(val ad: StorytellerStandardAd.BannerStandardAd) : BottomBannerAdState()
    data class Error(val message: String) : BottomBannerAdState()
}
