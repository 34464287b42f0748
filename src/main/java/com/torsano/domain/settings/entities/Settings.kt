/*
 * The SDK's settings: the ads mode with where clip ads go and the ad settings, how clip feeds are
 * paged, the platform the SDK serves, the theme lists fall back to, and whether the SDK's
 * features are enabled.
 */
package com.torsano.domain.settings.entities

import com.torsano.data.settings.theme.SettingsTheme

data class Settings(
    val adsMode: AdsMode = AdsMode.NONE,
    val adsConfiguration: AdsConfiguration = AdsConfiguration(),
    val clipPagingConfig: ClipPagingConfig = ClipPagingConfig(),
    val platform: String = "storyteller",
    val theme: SettingsTheme? = null,
    val enabled: Boolean = true,
)

/** Clip feeds get ad slots in every mode but NONE. */
enum class AdsMode { NONE, CLIENT, SERVER }

data class AdsConfiguration(
    val clipAdsConfiguration: ClipAdsConfiguration? = null,
    val adSettings: AdSettings? = null,
)

/** The ad settings in force, as ad analytics report them: their id and the ad format. */
data class AdSettings(val settingsId: String, val format: String?)

sealed class ClipAdsConfiguration {
    /** An ad slot at the offset and after every interval clips. */
    data class BetweenClips(val interval: Int, val offset: Int) : ClipAdsConfiguration()
}

data class ClipPagingConfig(val isEnabled: Boolean = true, val pageSize: Int = 10, val prefetchDistance: Int = 3)
