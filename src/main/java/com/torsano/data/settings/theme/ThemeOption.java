/*
 * Theme option type with no fields or methods of its own.
 */
package com.torsano.data.settings.theme;

public final class ThemeOption {
}
