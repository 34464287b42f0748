/*
 * Whether one category is followed: true or false from the followed categories, each time that
 * changes.
 */
package com.torsano.cliprefactoring.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class FollowedClipFlow(followedCategoriesFlow: Flow<Set<String>>, id: String) :
    Flow<Any> by (followedCategoriesFlow.map { id in it }.distinctUntilChanged())
