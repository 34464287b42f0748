/*
 * The story loading of a page view model; the page keeps one for its story.
 */
package com.torsano.ui.pager.pages

internal class StoryLoader(val viewModel: BasePageViewModel)
