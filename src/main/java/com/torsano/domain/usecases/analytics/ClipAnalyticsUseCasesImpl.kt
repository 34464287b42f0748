/*
 * The clip analytics use cases on the shared analytics base: names feeds with the feed-type
 * mapper, labels action URLs as share analytics does, and emits events to the tracker.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.data.interactions.InteractionService
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.storage.UserService
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.StorytellerUserActivity

class ClipAnalyticsUseCasesImpl(
    val clipFeedTypeMapper: GetClipFeedTypeAnalyticsName,
    userService: UserService,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionsDaemonController,
) : BaseAnalyticsUseCase(interactionService, userService, interactionsDaemonController), ClipAnalyticsUseCases {
    /** The URL is not reported when the clip's action is a share. */
    fun formatActionUrl(url: String, clip: Clip): String? = ClipShareAnalyticsUseCase.nullIfShare(url, clip)

    fun emitEvent(activity: StorytellerUserActivity) = trackActivity(activity)
}
