/*
 * The app registry of a scope graph, which the screens resolve their UI theme through: the default
 * theme pair, light or dark as the context's night mode asks.
 */
package com.torsano.ui

import android.content.Context
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.resolveTheme

class AppRegistry {
    private val theme by lazy {
        UiTheme(ThemeBuilder().resolveTheme(isDark = false, name = "light"), ThemeBuilder().resolveTheme(isDark = true, name = "dark"), "default")
    }

    fun themeFor(context: Context): UiTheme.Theme = theme.activeTheme(context, StorytellerListViewStyle.AUTO)
}
