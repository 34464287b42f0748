/*
 * Decides which clip becomes selected, either by id, by external id or as the first eligible clip,
 * and returns the selected clip's id. A miss triggers one fresh fetch of the feed, a short pause
 * and one retry before the call fails or falls back. The cache behind the feed port supplies both
 * the feeds read for picking and the selected clip read afterwards. Each select call therefore has
 * to finish before that read.
 */
package com.torsano.domain.clips

import com.torsano.data.clips.ports.ClipFeedPort
import com.torsano.data.platform.LoggingService
import com.torsano.data.stories.InMemoryStatusRepository
import kotlinx.coroutines.delay

/**
 * Clip selection & first-clip logic.
 *
 * Responsibilities:
 * - [selectClipById]: resolve and select a clip, optionally falling back to first-clip.
 * - [pickFirstClipId]: pick the first unwatched playable clip from the current feed.
 */
internal class ClipSelectionService(
	private val loggingService: LoggingService,
	private val clipsInMemoryDataSource: ClipFeedPort,
	private val selectClipUseCase: SelectClipUseCase,
	private val selectClipByExternalIdUseCase: SelectClipByExternalIdUseCase,
	private val refreshClipFeedUseCase: FetchClipsUseCase,
	private val statusRepo: com.torsano.data.stories.StatusRepository
) {
	/**
	 * A null id skips lookup. After any selection, the returned id is read from the cache's
	 * selected-clip flow rather than the argument, so an external id comes back as the selected
	 * clip's own id.
	 */
	suspend fun selectClipById(
		clipId: String?,
		isClipExternalId: Boolean,
		fallbackToFirst: Boolean,
		unwatchedOnly: Boolean
	): String {
		if (clipId == null) {
			return resolveFirstClipId(unwatchedOnly)
		}

		try {
			selectClipOrFail(clipId, isClipExternalId)
		} catch (exception: ClipNotFoundException) {
			// Without fallback, the not-found error reaches the caller unchanged.
			if (!fallbackToFirst) throw exception
			resolveFirstClipId(unwatchedOnly)
		}

		return clipsInMemoryDataSource
			.selectedClipFlow
			.value
			.id
	}

	/**
	 * Attempts selection once, and on a miss refreshes for that clip and retries exactly once; a
	 * second miss throws a new ClipNotFoundException for the given id.
	 */
	private suspend fun selectClipOrFail(clipId: String, isClipExternalId: Boolean) {
		try {
			if (isClipExternalId) {
				selectClipByExternalIdUseCase.selectClipByExternalId(clipId)
			} else {
				selectClipUseCase.selectClip(clipId)
			}
			return
		} catch (_: ClipNotFoundException) {
			// First-pass miss: refresh the loaded feed and retry.
		}

		waitForClipReady(clipId)

		try {
			if (isClipExternalId) {
				selectClipByExternalIdUseCase.selectClipByExternalId(clipId)
			} else {
				selectClipUseCase.selectClip(clipId)
			}
		} catch (_: ClipNotFoundException) {
			throw ClipNotFoundException(clipId)
		}
	}

	/**
	 * A first pick that finds nothing triggers an untargeted refresh and a second pick;
	 * NoClipAvailableError is thrown only when both fail.
	 */
	private suspend fun resolveFirstClipId(unwatchedOnly: Boolean): String {
		if (pickFirstClipId(unwatchedOnly) == null) {
			waitForClipReady(null)
		}

		return pickFirstClipId(unwatchedOnly) ?: throw NoClipAvailableError
	}

	/**
	 * Forces fresh data, then pauses CLIP_READY_POLL_DELAY_MS (50 ms) before the caller tries
	 * again.
	 */
	private suspend fun waitForClipReady(targetClipId: String?) {
		refreshClipFeedUseCase.fetchClips(
			forceReload = true,
			clipId = targetClipId
		)
		delay(CLIP_READY_POLL_DELAY_MS)
	}

	/**
	 * Uses the loaded feed, falling back to the shared state's clips only when it is empty. Skips
	 * watched or hidden clips, and liked ones under unwatchedOnly, then selects the match as a
	 * side effect. Any exception, including first finding no match, is logged and gives null.
	 */
	private fun pickFirstClipId(unwatchedOnly: Boolean): String? {
		return try {
			val loadedFeed = clipsInMemoryDataSource.clipsWithAds.value
			val memoryFeed = clipsInMemoryDataSource.sharedClipsState.value
			val feedForSelection =
				if (loadedFeed.isEmpty()) memoryFeed.clips else loadedFeed
			val playableClip =
				feedForSelection
					.first { clip ->
						if (clip.isViewed || clip.isHidden) return@first false
						if (unwatchedOnly) {
							val likeStore = statusRepo as InMemoryStatusRepository
							// Snapshot the liked ids under the store's lock
							val likedIds = synchronized(likeStore) { likeStore.likedClipIds.toSet() }
							if (likedIds.contains(clip.id)) return@first false
						}
						true
					}
			selectClipUseCase.selectClip(playableClip.id)
			playableClip.id
		} catch (exception: Exception) {
			loggingService.logE(
				"Error opening first clip\n" +
					"clips in source ${clipsInMemoryDataSource.sharedClipsState.value}",
				exception
			)
			null
		}
	}

	internal companion object {
		const val CLIP_READY_POLL_DELAY_MS = 50L
	}
}
