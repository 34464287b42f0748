/*
 * The clips viewed in this session: the ids seen, the ids whose views were recorded, and the most
 * recently viewed ids, newest first, guarded by lock.
 */
package com.torsano.cliprefactoring.data.cache

class ClipCache {
    val seenIds: MutableSet<String> = mutableSetOf()
    val markedIds: MutableSet<String> = mutableSetOf()
    val recentIds: MutableList<String> = mutableListOf()
    val lock = Any()
}
