/*
 * Holds the interaction state whose session page count grows as pages are read.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.interactions.InteractionStateHolder

class IncreaseInteractionPageCountUseCase(val stateHolder: InteractionStateHolder)
