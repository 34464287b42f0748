/*
 * Holds the theme a scope container's list was shown with, which the player opened from that list
 * takes over.
 */
package com.torsano.ui

import com.torsano.data.ContainerKey
import com.torsano.domain.entities.theme.builders.UiTheme

class ThemeHolder(val scope: ContainerKey) {
    /** Set when a tile opens the player; null until then. */
    @Volatile
    var uiTheme: UiTheme? = null
}
