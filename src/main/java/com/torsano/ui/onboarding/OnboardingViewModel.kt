/*
 * The onboarding screen's view model: the story it starts from, the scope's content and container,
 * the host's extras, and the screen-event, view-cache and storage objects of the app graph.
 */
package com.torsano.ui.onboarding

import androidx.lifecycle.ViewModel
import com.torsano.data.ContentDataSource
import com.torsano.ui.di.datasource.ScopeContainer

class OnboardingViewModel(
    val startStoryId: String,
    val dataSource: ContentDataSource,
    scopeContainer: ScopeContainer,
    val extras: Map<String, Any>,
    val screenEvents: Any?,
    val screenEventHandler: Any?,
    val storyViewCache: Any?,
    val localStorage: Any?,
) : ViewModel() {
    /** The scope's object graph. */
    val appComponent: ScopeContainer = scopeContainer
}
