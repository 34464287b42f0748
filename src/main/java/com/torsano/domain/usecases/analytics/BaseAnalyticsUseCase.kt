/*
 * The shared base of the analytics use cases: it holds the user, interaction and daemon services
 * and sends activities through the interaction service to the tracker.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.data.interactions.InteractionService
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.storage.UserService
import com.torsano.domain.entities.StorytellerUserActivity

abstract class BaseAnalyticsUseCase(
    val interactionService: InteractionService,
    val userService: UserService,
    val interactionsDaemonController: InteractionsDaemonController,
) {
    fun trackActivity(activity: StorytellerUserActivity) = interactionService.track(activity)
}
