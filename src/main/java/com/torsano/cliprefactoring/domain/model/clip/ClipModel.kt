/*
 * A clip as the clips player shows it, an ad clip included.
 */
package com.torsano.cliprefactoring.domain.model.clip

import com.torsano.cliprefactoring.data.remote.response.clip.ThumbnailsModel
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.ads.StandardAdMetaData
import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.PageType

data class ClipModel(
    val id: String,
    val url: String,
    val caption: String?,
    val deepLink: String?,
    val ctaText: String?,
    val thumbnail: String?,
    val headline: String?,
    val autoPlay: Boolean,
    val showReadTime: Boolean,
    val categories: List<String>,
    val trackingPixels: List<TrackingPixel>,
    val standardAdMetaData: StandardAdMetaData?,
    val action: Action?,
    val type: PageType,
    val shareUrl: String?,
    val thumbnails: ThumbnailsModel,
    val followableCategories: List<StorytellerCategory> = emptyList(),
) {
    var adIndex: Int? = null

    /** Only ad clips carry the ad network's data. */
    val isAd: Boolean get() = standardAdMetaData != null

    /** Carries a native ad from an ad module. */
    val isNativeAd: Boolean get() = standardAdMetaData?.nativeAd != null

    companion object {
        /** What a list shows while it has no clips: empty clips with ids of their own. */
        val placeholders: List<ClipModel> = List(4) { index ->
            ClipModel(
                "placeholder-$index", "", null, null, null, null, null, false, false, emptyList(), emptyList(),
                null, null, PageType.VIDEO, null, ThumbnailsModel.empty(),
            )
        }
    }
}
