/*
 * Watches clip list UI states and, on each Success state, starts preloading media for the indices
 * in items that the controller is not already preloading, then cancels the tracked preloads whose
 * indices are no longer in items. Each newly handled index gets a StoryIndexWithPreFetcher, which
 * is added to controller.currentPreloadedIndices before preload runs, so later emissions skip that
 * index. preload hands the clip's images to the Coil image preloader and its video to the video
 * preload service. Non-Success states are ignored.
 */
package com.torsano.ui.list.clips

import com.torsano.data.preloading.CoilImagePreloader
import com.torsano.data.stories.InMemoryStatusRepository
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.clips.entities.ClipDefaults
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
            val untrackedIndices = items.filter { index ->
                controller.currentPreloadedIndices.none { it.index == index }
            }
            // An index past the end of the clip list, or of a placeholder clip, is neither tracked
            // nor preloaded, so it is preloaded once the real clip is there.
            untrackedIndices.mapNotNull { index ->
                state.clipFeed.clips.getOrNull(index)?.takeIf { clip -> ClipDefaults.defaultClipFeed.none { it.id == clip.id } }?.let { clip ->
                    val storyFetcher = StoryIndexWithPreFetcher(index).also {
                        controller.currentPreloadedIndices.add(it)
                    }
                    preload(
                        loadingManager = controller.loadingManager,
                        storyFetcher = storyFetcher,
                        clip = clip,
                    )
                    clip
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
        clip: Clip
    ) {
        // The cast expects the loading manager's preloader to be a CoilImagePreloader; any other
        // type throws ClassCastException here.
        val imagePreloader = loadingManager.imagePreloader as CoilImagePreloader
        // The clip plays as one video page. While the preloader's status repository does not
        // count it as viewed, that page's play card image is preloaded; otherwise only category
        // thumbnails and the video are.
        val statusStore = imagePreloader.statusRepository as InMemoryStatusRepository
        if (synchronized(statusStore) { clip.id !in statusStore.viewedClipIds }) {
            imagePreloader.preloadImage(clip.imageUrl, storyFetcher)
        }
        for (category in clip.categories) {
            category.thumbnailUrl?.let { thumbnailUrl ->
                imagePreloader.preloadImage(thumbnailUrl, storyFetcher)
            }
        }
        // The clip video is preloaded whether or not the play card was.
        clip.videoUrl.takeIf { it.isNotEmpty() }?.let { videoUrl ->
            loadingManager.videoPreloadService.preloadVideo(videoUrl, storyFetcher)
        }
    }
}
