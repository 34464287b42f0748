/*
 * Fetches a story ad by calling the repository's requestStoryAd directly in the caller's coroutine
 * and returns whatever that call returns. Unlike the request-and-replace use cases, it launches no
 * job and leaves storyAdJob untouched.
 */
package com.torsano.domain.usecases.data

import com.torsano.data.StoryAdsRepository
import com.torsano.data.StoryAdsRepositoryImpl
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.stories.Story

internal class FetchStoryAdUseCase(
    private val storyAdsRepository: StoryAdsRepository,
) {
    suspend fun requestStoryAd(story: Story, sectionPosition: Int, requestCategories: List<String>) =
        with(
            StorytellerAdRequestInfo.ItemInfo(
                categories = story.categories,
                storyId = story.id,
            )
        ) itemInfo@{
            with((storyAdsRepository as StoryAdsRepositoryImpl)) {
                val categoryId = requestCategories.firstOrNull()
                // The itemInfo label is needed here because the inner with makes the repository
                // the receiver. The first requested id picks the category whose placement code is
                // used, with an empty code when nothing matches.
                val category = this@itemInfo.categories.distinct().firstOrNull { category ->
                    category.externalId == categoryId
                }
                requestStoryAd(
                    item = story,
                    adItemInfo = StorytellerAdRequestInfo.StoriesAdRequestInfo(
                        categoryCode = category?.placement?.code ?: "",
                        categoryIds = requestCategories,
                        position = sectionPosition,
                        itemInfo = this@itemInfo,
                    ),
                )
            }
        }
}
