/*
 * Stand-in for the repackaged media3 (com.getstoryteller.media3), which can't be had: hands on to
 * the served androidx.media3 PriorityTaskManager. The wrapped manager is the one to give to
 * androidx factories and players that should share its priorities.
 */
package com.getstoryteller.media3.common

class PriorityTaskManager(
    val manager: androidx.media3.common.PriorityTaskManager = androidx.media3.common.PriorityTaskManager(),
) {
    /** Registers a task of [priority]; the highest registered priority may proceed. */
    fun add(priority: Int) = manager.add(priority)

    /** Blocks until [priority] is the highest registered one. */
    fun proceed(priority: Int) = manager.proceed(priority)

    fun remove(priority: Int) = manager.remove(priority)
}
