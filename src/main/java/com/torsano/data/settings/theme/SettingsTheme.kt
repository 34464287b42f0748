/*
 * The theme a feed's settings ask for, as the API sends it with a feed: how lists look, and
 * whether the player is dark and in high contrast.
 */
package com.torsano.data.settings.theme

import kotlinx.serialization.Serializable

@Serializable
class SettingsTheme(
    val appearance: Appearance? = null,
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
}
