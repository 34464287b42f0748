/*
 * The card actions of the app graph, built from the app context, the logging service and the
 * use case that tells whether a clip has a description; no job calls it yet.
 */
package com.torsano.ui.compose.components.cards

import com.torsano.cliprefactoring.domain.usecase.clip.HasClipDescriptionUseCase
import com.torsano.data.platform.LoggingService
import com.torsano.ui.common.AppContextHolder

class ActionManager internal constructor(
    appContextHolder: AppContextHolder,
    loggingService: LoggingService,
    hasClipDescriptionUseCase: HasClipDescriptionUseCase,
)
