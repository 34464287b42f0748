/*
 * Follows whether a page's player is active: once it is not, the page's progress ticker stops, so
 * an ad that left the screen reports no more quartiles.
 */
package com.torsano.ui.pager.pages

internal class ActiveStateObserver(private val viewModel: BasePageViewModel) : suspend (Boolean) -> Unit {
    override suspend fun invoke(active: Boolean) {
        if (!active) viewModel.progressJob.cancel()
    }
}
