/*
 * The theme a feed's settings ask for, as the API sends it with a feed.
 */
package com.torsano.data.settings.theme

import kotlinx.serialization.Serializable

@Serializable
class SettingsTheme
