/*
 * Empty final type for theme modes, declaring no state or behaviour.
 */
package com.torsano.data.settings.theme;

public final class ThemeMode {
}
