/*
 * Whether one clip has been seen: true or false from the seen ids, each time that changes.
 */
package com.torsano.cliprefactoring.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SeenClipFlow(seenFlow: Flow<Set<String>>, id: String) :
    Flow<Any> by (seenFlow.map { id in it }.distinctUntilChanged())
