/*
 * Builds an ad request for a story and suspends the caller until the continuation handed to
 * resumeWithStoryAd is resumed. The work runs in the scope of the concrete
 * StoryAdsRepositoryImpl, and its job takes over the repository's shared storyAdJob, so each new
 * story ad request cancels the one before it.
 */
package com.torsano.domain.usecases.data

import com.torsano.data.resumeWithStoryAd
import com.torsano.data.StoryAdsRepository
import com.torsano.data.StoryAdsRepositoryImpl
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

internal class RequestStoryAdUseCase(
    private val storyAdsRepository: StoryAdsRepository,
) {
    suspend fun requestStoryAdAndReplaceJob(
        story: Story,
        position: Int,
        requestCategories: List<String>
    ) = suspendCoroutine { continuation ->
        val itemInfo = StorytellerAdRequestInfo.ItemInfo(
            categories = story.categories,
            storyId = story.id,
        )

        val categoryId = requestCategories.firstOrNull()
        // Only the first requested id is matched against the story's distinct categories. For
        // example, ids ["a","b"] and a category with externalId "a" use that category's placement
        // code, and no match falls back to an empty code.
        val category = itemInfo.categories.distinct().firstOrNull { it.externalId == categoryId }
        val categoryCode = category?.placement?.code ?: ""

        val adRequestInfo = StorytellerAdRequestInfo.StoriesAdRequestInfo(
            categoryCode = categoryCode,
            categoryIds = requestCategories,
            position = position,
            itemInfo = itemInfo,
        )
        // The cast requires the injected repository to be StoryAdsRepositoryImpl and throws
        // ClassCastException otherwise.
        with((storyAdsRepository as StoryAdsRepositoryImpl)) {
            val job = scope.launch {
                resumeWithStoryAd(
                    adRequestInfo = adRequestInfo,
                    item = story,
                    continuation = continuation
                )
            }
            storyAdJob?.cancel()
            storyAdJob = job
        }
    }
}
