/*
 * Holds the status repository that mark-page-as-read records read pages and stories into.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.stories.StatusRepository

class SavePageAndStoryStatusUseCase(
    val statusRepo: StatusRepository
)
