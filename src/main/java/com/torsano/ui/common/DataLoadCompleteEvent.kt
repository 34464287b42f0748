/*
 * The end of a data load, as the list delegate's onDataLoadComplete takes it: items tells whether
 * the load succeeded, page carries its error, total how many items it gave.
 */
package com.torsano.ui.common

import com.torsano.domain.entities.StorytellerError

data class DataLoadCompleteEvent(
    val items: Boolean,
    val page: StorytellerError?,
    val total: Int,
) : DefaultCallbacks
