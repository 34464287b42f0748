/*
 * The theme a feed's settings ask for: whether list tiles show titles, how the following feed's
 * switcher and titles look and whether the player's clips offer category navigation. Every part
 * may be missing. The player is dark or in high contrast when the theme says so.
 */
package com.torsano.data.settings.theme

import kotlinx.serialization.Serializable

@Serializable
class SettingsTheme(
    val appearance: Appearance? = null,
    val behavior: Behavior? = null,
    private val darkMode: Boolean = false,
    private val highContrast: Boolean = false,
) {
    fun isDarkMode(): Boolean = darkMode

    fun isHighContrast(): Boolean = highContrast

    /** How lists look. */
    @Serializable
    class Appearance(val tiles: Tiles? = null)

    @Serializable
    class Tiles(val title: Title? = null)

    /** Whether tiles show their clip's title. */
    @Serializable
    class Title(val isVisible: Boolean? = null)

    @Serializable
    data class Behavior(val following: Following? = null, val player: Player? = null)

    /** feedSwitcher holds a ClipTabStyle value. */
    @Serializable
    data class Following(val feedSwitcher: Value? = null, val feedTitles: FeedTitles? = null)

    @Serializable
    data class FeedTitles(val forYou: String? = null, val following: String? = null)

    @Serializable
    data class Player(val clips: Clips? = null)

    @Serializable
    data class Clips(val categoryNavigation: Toggle? = null)

    @Serializable
    data class Toggle(val enabled: Boolean? = null)

    @Serializable
    data class Value(val value: String? = null)
}
