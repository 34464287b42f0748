/*
 * The kind of device the settings are applied for; the TV screens switch on it.
 */
package com.torsano.domain.settings.entities

enum class SettingsType {
    PHONE, TABLET, TV;

    companion object : SettingsTypeCompanion
}

/** The type of [SettingsType.Companion], as Java code names it. */
interface SettingsTypeCompanion
