/*
 * Exposes the shared status repository for reading status through a public property.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.stories.StatusRepository

class GetStatusUseCase(val statusRepo: StatusRepository)
