/*
 * Supplies the scope key from the activity's start args, throwing IllegalStateException when
 * startArgs is null.
 */
package com.torsano.ui.search

import com.torsano.data.ContainerKey

internal class ScopeProvider(private val activity: SearchActivity) :
    () -> ContainerKey {
    override fun invoke(): ContainerKey {
        return activity.startArgs?.scope ?: error("SearchActivity start args are unavailable")
    }
}
