package com.torsano.ui.list.clips

import com.torsano.domain.clips.entities.ClipFeed

// Ignores the trigger value and passes the feed state through.
internal fun keepAsync(async: Async<ClipFeed>, unit: Unit) = async
