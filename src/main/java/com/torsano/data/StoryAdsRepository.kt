/*
 * Story and page ads, loaded through the host's ad modules and turned into a one-page ad story
 * or an ad page. resumeWithStoryAd and resumeWithPageAd run one request in the
 * repository's scope and resume the waiting caller once: with the ad, with null when there is no
 * ad context or no module has one, or with the failure, the cancellation of a replaced request
 * included.
 */
package com.torsano.data

import com.torsano.domain.ads.entities.Ad
import com.torsano.domain.ads.entities.AdMapper
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdContextSource
import com.torsano.domain.ads.ports.AdsPort
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

interface StoryAdsRepository

internal class StoryAdsRepositoryImpl(
    private val adContextSource: AdContextSource,
    private val modulesProvider: AdsPort,
    val scope: CoroutineScope,
) : StoryAdsRepository {
    /** The running story ad request and page ad request; a new one of each kind replaces its own. */
    var storyAdJob: Job? = null
    var pageAdJob: Job? = null

    /** A one-page ad story for the story's slot, or null. */
    suspend fun requestStoryAd(item: Story, adItemInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo): Story? =
        fetchAd(adItemInfo, item.id, null)?.let { AdMapper.toStory(it) }

    /** An ad page to show after the page, or null. */
    suspend fun requestPageAd(item: Page, adItemInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo): Page? =
        fetchAd(adItemInfo, item.storyId, item.id)?.let { AdMapper.toPage(it, isStoryAd = false) }

    /** Asks each module in turn; the first loaded ad wins. */
    private suspend fun fetchAd(info: StorytellerAdRequestInfo, storyId: String?, pageId: String?): Ad? {
        val adContext = adContextSource.getAdContext() ?: return null
        adContext.setDesignatedEntity(storyId, pageId)
        val slot = adContext.allocateSlot(info.itemInfo.contentId)
        for (module in modulesProvider.ads.orEmpty()) {
            val ad = suspendCancellableCoroutine<Ad?> { cont ->
                module.getAd(adContext, slot, info, { if (cont.isActive) cont.resume(it) }, {}, {
                    if (cont.isActive) cont.resume(null)
                })
            }
            if (ad != null) return ad
        }
        return null
    }
}

internal suspend fun StoryAdsRepositoryImpl.resumeWithStoryAd(
    adRequestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo,
    item: Story,
    continuation: Continuation<Story?>,
) = continuation.resumeWith(runCatching { requestStoryAd(item, adRequestInfo) })

internal suspend fun StoryAdsRepositoryImpl.resumeWithPageAd(
    adRequestInfo: StorytellerAdRequestInfo.StoriesAdRequestInfo,
    item: Page,
    continuation: Continuation<Page?>,
) = continuation.resumeWith(runCatching { requestPageAd(item, adRequestInfo) })
