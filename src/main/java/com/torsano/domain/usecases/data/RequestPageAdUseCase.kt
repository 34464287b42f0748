/*
 * Builds an ad request for one page of a story and suspends the caller until the continuation
 * passed to resumeWithPageAd is resumed. The job runs in the repository's scope and replaces
 * pageAdJob, which is tracked apart from storyAdJob. A page request therefore cancels only an
 * earlier page request and never a story ad request.
 */
package com.torsano.domain.usecases.data

import com.torsano.data.resumeWithPageAd
import com.torsano.data.StoryAdsRepository
import com.torsano.data.StoryAdsRepositoryImpl
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

internal class RequestPageAdUseCase(
    private val storyAdsRepository: StoryAdsRepository,
) {
    suspend fun requestPageAdAndReplaceJob(
        story: Story,
        page: Page,
        position: Int,
        requestCategories: List<String>
    ) = suspendCoroutine { continuation ->
        val itemInfo = StorytellerAdRequestInfo.ItemInfo(
            categories = story.categories,
            storyId = story.id,
        )

        val firstCategoryId = requestCategories.firstOrNull()
        val category =
            itemInfo.categories.distinct().firstOrNull { it.externalId == firstCategoryId }
        // Category data always comes from the story, even though the page is the item. A missing
        // category or placement yields an empty code.
        val categoryCode = category?.placement?.code ?: ""

        val adRequestInfo = StorytellerAdRequestInfo.StoriesAdRequestInfo(
            categoryCode = categoryCode,
            categoryIds = requestCategories,
            position = position,
            itemInfo = itemInfo,
        )

        with(storyAdsRepository as StoryAdsRepositoryImpl) {
            val job = scope.launch {
                resumeWithPageAd(
                    adRequestInfo = adRequestInfo,
                    item = page,
                    continuation = continuation,
                )
            }
            // The previous job is cancelled only after the new one is launched, so pageAdJob
            // always ends up pointing at the newest request.
            pageAdJob?.cancel()
            pageAdJob = job
        }
    }
}
