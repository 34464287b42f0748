/*
 * Binds the user, interaction and daemon services into the shared analytics base and exposes them
 * as UserInteractionAnalytics, adding no behavior of its own.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.interactions.InteractionService
import com.torsano.data.storage.UserService

class UserInteractionAnalyticsUseCase(
    userService: UserService,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionsDaemonController
) : BaseAnalyticsUseCase(interactionService, userService, interactionsDaemonController), UserInteractionAnalytics
