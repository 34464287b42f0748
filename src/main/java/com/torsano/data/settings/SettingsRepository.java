/*
 * Where the SDK's settings are loaded from.
 */
package com.torsano.data.settings;

import com.torsano.domain.settings.entities.Settings;

public interface SettingsRepository {
    Settings getSettings();
}
