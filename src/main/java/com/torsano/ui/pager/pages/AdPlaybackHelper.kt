/*
 * Playback figures of ad pages for their analytics events.
 */
package com.torsano.ui.pager.pages

import com.torsano.domain.entities.pages.Page

object AdPlaybackHelper {
    /** How far the ad has played, in milliseconds, at the player's position; null on other pages. */
    fun duration(page: Page, position: Long): Long? = position.takeIf { page.isAd }
}
