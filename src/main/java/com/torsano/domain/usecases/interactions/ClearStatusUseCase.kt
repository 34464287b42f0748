/*
 * Exposes the shared status repository as a public property for clearing status.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.stories.StatusRepository

class ClearStatusUseCase(val statusRepo: StatusRepository)
