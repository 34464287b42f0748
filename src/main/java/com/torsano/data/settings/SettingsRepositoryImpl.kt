/*
 * Holds the SDK's current settings.
 */
package com.torsano.data.settings

import com.torsano.domain.settings.entities.Settings

/**
 * Returns the settings given at construction, or default Settings(), read through a volatile
 * field.
 */
class SettingsRepositoryImpl(@Volatile private var settings: Settings = Settings()) : SettingsRepository {
    override fun getSettings(): Settings = settings
}
