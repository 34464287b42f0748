/*
 * Groups the local storage, the status repository and the three in-memory interaction services
 * into one holder. They can then be passed around together, and each one is exposed as a public
 * read-only property.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.stories.InMemoryClipLikeService
import com.torsano.data.stories.InMemoryClipShareService
import com.torsano.data.stories.InMemoryVotesService
import com.torsano.data.stories.StatusRepository
import com.torsano.data.storage.LocalStorage

class InteractionDependencies(
    val preferenceService: LocalStorage,
    val statusRepo: StatusRepository,
    val inMemoryVotesService: InMemoryVotesService,
    val inMemoryClipShareService: InMemoryClipShareService,
    val inMemoryClipLikeService: InMemoryClipLikeService,
    )
