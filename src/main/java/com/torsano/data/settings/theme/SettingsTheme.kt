/*
 * The theme a feed's settings ask for, as the API sends it with a feed.
 */
package com.torsano.data.settings.theme

import kotlinx.serialization.Serializable

@Serializable
class SettingsTheme(val appearance: Appearance? = null) {
    /** How lists look. */
    @Serializable
    class Appearance(val tiles: Tiles? = null)

    @Serializable
    class Tiles(val title: Title? = null)

    /** Whether tiles show their clip's title. */
    @Serializable
    class Title(val isVisible: Boolean? = null)
}
