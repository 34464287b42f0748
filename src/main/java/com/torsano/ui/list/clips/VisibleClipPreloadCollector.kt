/*
 * Watches clip list UI states and, on each Success state, starts preloading media for the indices
 * in items that the controller is not already preloading, then cancels the tracked preloads whose
 * indices are no longer in items. Each newly handled index gets a StoryIndexWithPreFetcher, which
 * is added to controller.currentPreloadedIndices before preload runs, so later emissions skip that
 * index. preload turns the clip into a one-page video Story, then hands its images to the Coil
 * image preloader and its video to the video preload service. Non-Success states are ignored.
 */
package com.torsano.ui.list.clips

import com.torsano.data.preloading.CoilImagePreloader
import com.torsano.domain.ThumbnailSize
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryTitles
import com.torsano.remote.dtos.PageType
import com.torsano.remote.dtos.ReadStatus
import com.torsano.ui.common.ActivityUtils
import com.torsano.ui.common.LoadingManager

import kotlinx.coroutines.flow.FlowCollector

internal class VisibleClipPreloadCollector(
    private val items: Set<Int>,
    private val controller: StorytellerClipsController,
) : FlowCollector<StorytellerClipListUiState> {

    override suspend fun emit(state: StorytellerClipListUiState) {
        if (state is StorytellerClipListUiState.Success) {
            // Skips indices that already have a tracked fetcher, so repeated emissions do not
            // restart preloads; for example, items {2, 3, 4} with 3 tracked gives [2, 4].
            val fromIndices = items.filter { index ->
                controller.currentPreloadedIndices.none { it.index == index }
            }
            // An index past the end of the clip list gives null from getOrNull, so it is neither
            // tracked nor preloaded.
            fromIndices.mapNotNull { index ->
                state.clipFeed.clips.getOrNull(index)?.let { pair ->
                    val storyFetcher = StoryIndexWithPreFetcher(index).also {
                        controller.currentPreloadedIndices.add(it)
                    }
                    preload(
                        loadingManager = controller.loadingManager,
                        storyFetcher = storyFetcher,
                        testStoryModel = pair,
                    )
                    pair
                }
            }

            // Fetchers added in this emission always have indices in items, so only preloads for
            // indices that left items are cancelled.
            controller.currentPreloadedIndices.filterNot { storyFetcher ->
                storyFetcher.index in items
            }.forEach {
                controller.cancelPreload(it.index)
            }
        }
    }

    private fun preload(
        loadingManager: LoadingManager,
        storyFetcher: StoryIndexWithPreFetcher,
        testStoryModel: Clip
    ) {
        // The clip is preloaded as a story with a single video page.
        val story = Story(
            testStoryModel.id,
            StoryTitles(testStoryModel.title),
            testStoryModel.thumbnails.getThumbnail(ThumbnailSize.MEDIUM),
            if (testStoryModel.viewed) ReadStatus.READ else ReadStatus.UNREAD,
            1,
            testStoryModel.autoPlay,
            thumbnails = testStoryModel.thumbnails,
            pages = listOf(
                Page(
                    testStoryModel.id,
                    testStoryModel.id,
                    PageType.VIDEO,
                    testStoryModel.title,
                    testStoryModel.subtitle,
                    testStoryModel.url,
                    false,
                    0,
                    ReadStatus.READ,
                    false,
                    testStoryModel.autoPlay,
                    extras = testStoryModel.extras,
                    categories = null,
                    color = ActivityUtils.resolveColor(testStoryModel.rank),
                    action = testStoryModel.action,
                ),
            ),
            categories = testStoryModel.categories,
            videoUri = testStoryModel.videoUri,
            isShareable = testStoryModel.isShareable,
            isAd = false,
            adData = null,
            label = testStoryModel.label,
            collectionId = null,
            searchQuery = null,
            isLive = true,
            isClip = true,
            extras = testStoryModel.extras,
        )
        if (story.isPlaceholder) return
        // The cast expects the loading manager's preloader to be a CoilImagePreloader; any other
        // type throws ClassCastException here.
        val preloaderType = loadingManager.imagePreloader as CoilImagePreloader
        // The preloader's status repository decides which page counts as first unread; if none
        // does, only category thumbnails and the video are preloaded.
        val firstUnreadPage = story.getFirstUnreadPage(preloaderType.statusRepository)
        when {
            // A video page preloads its play card image, an image page its own uri, and poll or
            // quiz pages every listed image; other page types preload no page image.
            firstUnreadPage != null && firstUnreadPage.type == PageType.VIDEO -> {
                preloaderType.preloadImage(firstUnreadPage.playCardUri, storyFetcher)
            }
            firstUnreadPage != null && firstUnreadPage.type == PageType.IMAGE -> {
                preloaderType.preloadImage(firstUnreadPage.uri, storyFetcher)
            }
            firstUnreadPage != null && firstUnreadPage.type == PageType.POLL -> {
                val images = firstUnreadPage.pollImages
                for (imageUrl in images) preloaderType.preloadImage(imageUrl, storyFetcher)
            }
            firstUnreadPage != null && firstUnreadPage.type == PageType.QUIZ -> {
                val images = firstUnreadPage.engagementData.quiz.imageUris
                for (imageUrl in images) preloaderType.preloadImage(imageUrl, storyFetcher)
            }
        }
        for (category in story.categories) {
            category.thumbnailUrl?.let { thumbnailUrl ->
                preloaderType.preloadImage(thumbnailUrl, storyFetcher)
            }
        }
        // The only page carries the clip url, so the clip video is preloaded whichever page branch
        // ran.
        story.pages.firstOrNull()?.uri?.let { videoUrl ->
            loadingManager.videoPreloadService.preloadVideo(videoUrl, storyFetcher)
        }
    }
}
