/*
 * How the following feed's switcher marks the selected tab, with the value settings name it by.
 */
package com.torsano.data.settings.theme

enum class ClipTabStyle(val value: String) {
    UNDERLINE("underline"),
    BOLD("bold"),
}
