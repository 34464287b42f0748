/*
 * Builds a clip-feed analytics use case on the shared analytics base. Only the three services
 * reach the base class; the ContainerKey and feed-type name arguments are not passed on.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.data.ContainerKey
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.interactions.InteractionService
import com.torsano.data.storage.UserService

class ClipFeedAnalyticsUseCase(
    scope : ContainerKey,
    getClipFeedTypeAnalyticsName: GetClipFeedTypeAnalyticsName,
    userService: UserService,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionsDaemonController
) : BaseAnalyticsUseCase(interactionService, userService, interactionsDaemonController)
