/*
 * How long a story page lasts, for its ad analytics.
 */
package com.torsano.ui.pager.pages

import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.PageType

/** A page with media lasts as long as its player's media, once known; an image page has none. */
internal fun pageDuration(page: Page, playerDuration: Long?): Long? =
    if (page.type == PageType.IMAGE) null else playerDuration?.takeIf { it > 0 }
