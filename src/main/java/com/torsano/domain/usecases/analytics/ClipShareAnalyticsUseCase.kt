/*
 * Provides clip share analytics on the shared analytics base and keeps the feed-type name resolver
 * as a property. A static helper drops the view-action label when a clip's own action is a share.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.data.ContainerKey
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.interactions.InteractionService
import com.torsano.data.storage.UserService
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.settings.entities.ActionSettings

class ClipShareAnalyticsUseCase(
    scope: ContainerKey,
    getClipFeedTypeAnalyticsName: GetClipFeedTypeAnalyticsName,
    userService: UserService,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionsDaemonController
) : BaseAnalyticsUseCase(interactionService, userService, interactionsDaemonController), ShareAnalyticsUseCase {
    val getClipFeedTypeAnalyticsName: GetClipFeedTypeAnalyticsName = getClipFeedTypeAnalyticsName

    companion object {
        @JvmStatic
        fun nullIfShare(viewAction: String?, clip: Clip): String? {
            val actionSettings: ActionSettings?
            val action = clip.action
            if (action == null) {
                actionSettings = null
            } else {
                actionSettings = action.type
            }
            // viewAction is kept when the clip has no action or its action settings are anything
            // but SHARE. For example, a clip whose action settings are SHARE returns null.
            return if (actionSettings == ActionSettings.SHARE) null else viewAction
        }
    }
}
