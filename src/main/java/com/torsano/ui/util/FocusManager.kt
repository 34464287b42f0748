/*
 * Keeps the focus targets a clip screen registers while they are in composition, in the order
 * they were registered.
 */
package com.torsano.ui.util

class FocusManager {
    val targets = mutableListOf<CallbackHolder<*>>()

    fun register(vararg holders: CallbackHolder<*>) {
        holders.filterNot { it in targets }.forEach { targets.add(it) }
    }

    fun unregister(vararg holders: CallbackHolder<*>) {
        targets.removeAll(holders.toSet())
    }
}
