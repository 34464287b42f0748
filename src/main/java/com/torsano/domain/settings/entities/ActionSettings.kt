/*
 * The kinds of action a clip, page or ad can carry, keyed by the string the server sends.
 */
package com.torsano.domain.settings.entities

enum class ActionSettings(val key: String) {
    NONE("none"),
    WEB("web"),
    DEEPLINK("deeplink"),
    STORE("store"),
    SHARE("share"),
    SHEET("sheet");

    companion object {
        /** An unknown or missing key gives NONE. */
        fun fromKey(key: String?): ActionSettings = entries.firstOrNull { it.key == key } ?: NONE
    }
}
