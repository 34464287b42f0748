/*
 * Holds the status repository that the save-status action reads its store from.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.stories.StatusRepository

class SaveUserStatusUseCase(
    val statusRepo: StatusRepository
)
