/*
 * One page of a story: an image, video or ad page with its texts, read state, action and the
 * pixels that track it.
 */
package com.torsano.domain.entities.pages

import com.torsano.domain.entities.Action
import com.torsano.domain.entities.ads.StandardAdMetaData
import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.PageType
import com.torsano.remote.dtos.ReadStatus

data class Page(
    val id: String,
    val storyId: String?,
    val type: PageType,
    val fullScreenTitle: String?,
    val fullScreenDescription: String?,
    val fullScreenCaption: String?,
    val sponsored: Boolean,
    val pageIndex: Int,
    val readStatus: ReadStatus,
    val sessionStart: Boolean,
    val sessionEnd: Boolean,
    val trackingPixels: List<TrackingPixel>,
    val imageUrl: String?,
    val adTitle: String?,
    val adSource: String?,
    val adIndex: Int,
    var advertiserName: String?,
    val action: Action?,
) {
    var standardAdMetaData: StandardAdMetaData? = null

    /** Only ad pages carry ad-network data. */
    val isAd: Boolean get() = standardAdMetaData != null

    val adId: String? get() = standardAdMetaData?.adId

    val hasAction: Boolean get() = action != null

    companion object {
        /** No page: what a lookup of an unknown page gives. */
        @JvmField
        val EMPTY = Page(
            "", null, PageType.IMAGE, null, null, null, false, -1, ReadStatus.UNREAD, false, false,
            emptyList(), null, null, null, -1, null, null,
        )
    }
}
