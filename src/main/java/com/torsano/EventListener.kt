/*
 * The host app's listener for the SDK's events, such as an error while opening a collection.
 */
package com.torsano

fun interface EventListener {
    fun onEvent(event: ErrorEvent)
}
