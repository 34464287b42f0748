/*
 * The clips viewed in this session: the ids seen (also published as seenFlow) and the most recently
 * viewed ids, newest first, guarded by lock; and the clip feeds loaded for each key.
 */
package com.torsano.cliprefactoring.data.cache

import com.torsano.cliprefactoring.data.cache.model.CachedClipFeed
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ClipCache {
    val seenFlow = MutableStateFlow<Set<String>>(emptySet())
    val seenIds: MutableSet<String> = FlowBackedSet(seenFlow)
    val recentIds: MutableList<String> = mutableListOf()
    val lock = Any()
    val feeds = ConcurrentHashMap<ClipKey, CachedClipFeed>()
}

/** A set whose contents live in a state flow, so each change reaches the flow's collectors. */
private class FlowBackedSet(private val flow: MutableStateFlow<Set<String>>) : AbstractMutableSet<String>() {
    override val size: Int get() = flow.value.size

    override fun contains(element: String) = element in flow.value

    override fun add(element: String): Boolean {
        var added = false
        flow.update { ids -> (ids + element).also { added = it.size > ids.size } }
        return added
    }

    override fun iterator(): MutableIterator<String> = object : MutableIterator<String> {
        private val ids = flow.value.iterator()
        private var last = ""

        override fun hasNext() = ids.hasNext()

        override fun next() = ids.next().also { last = it }

        override fun remove() = flow.update { it - last }
    }
}
