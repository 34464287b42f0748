/*
 * Reads the theme of the SDK's current settings, which lists use until their feed brings one.
 */
package com.torsano.domain.settings.theme

import com.torsano.data.settings.SettingsRepository
import com.torsano.data.settings.theme.SettingsTheme

class SettingsThemeGetUseCase(private val settingsRepository: SettingsRepository) {
    fun execute(): SettingsTheme? = settingsRepository.getSettings().theme
}
