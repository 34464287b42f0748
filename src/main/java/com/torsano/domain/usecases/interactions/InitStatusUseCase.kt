/*
 * Holds the shared status repository as a public property for initialization work.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.stories.StatusRepository

class InitStatusUseCase(
    val statusRepo: StatusRepository
)
