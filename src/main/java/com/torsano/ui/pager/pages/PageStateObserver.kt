/*
 * Follows whether a page's story is the one on screen: once it is not, the page is paused.
 */
package com.torsano.ui.pager.pages

internal class PageStateObserver(private val viewModel: BasePageViewModel) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isCurrentStory: Boolean) {
        if (!isCurrentStory) viewModel.onPaused()
    }
}
