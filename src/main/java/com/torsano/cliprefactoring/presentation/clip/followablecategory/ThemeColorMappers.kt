/*
 * The primary text color of a theme: white text on dark themes, black text on light ones.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import com.torsano.domain.entities.theme.builders.UiTheme

object DarkThemeColorMapper {
    fun map(theme: UiTheme.Theme): Int = theme.colors.white.primary
}

object LightThemeColorMapper {
    fun map(theme: UiTheme.Theme): Int = theme.colors.black.primary
}
