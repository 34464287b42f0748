/*
 * Where the SDK's settings are loaded from.
 */
package com.torsano.data.settings;

public interface SettingsRepository {
}
