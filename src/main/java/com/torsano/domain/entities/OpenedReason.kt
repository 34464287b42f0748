/*
 * Why a clip, category or player was opened, with the string analytics and intents carry for it.
 */
package com.torsano.domain.entities

enum class OpenedReason(val serializedValue: String) {
    CLIP_LIST_TAPPED("clipListTap"),
    SEARCH_TAP("searchTap"),
    CATEGORY_LIST_TAP("categoryListTap"),
    CATEGORY_BACK_TAP("categoryBackTap"),
    SWIPE("swipe"),
    LOOP("loop"),
    DEEPLINK("deepLink"),
    ;

    /** Opened from a link rather than from inside the app. */
    fun isDeeplink(): Boolean = this == DEEPLINK
}
