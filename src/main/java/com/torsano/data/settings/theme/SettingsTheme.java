/*
 * The theme a feed's settings ask for.
 */
package com.torsano.data.settings.theme;

public final class SettingsTheme {
}
