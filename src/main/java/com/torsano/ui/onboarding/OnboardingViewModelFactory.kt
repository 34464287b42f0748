/*
 * Creates the onboarding view model from fixed launch arguments plus instances taken freshly from
 * the factory provider's dependency providers.
 */
package com.torsano.ui.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.data.ContentDataSource
import com.torsano.ui.di.datasource.ScopeContainer

class OnboardingViewModelFactory(
    private val factory: ViewModelFactoryProvider,
    private val startStoryId: String,
    private val dataSource: ContentDataSource,
    private val scopeContainer: ScopeContainer,
    private val extras: Map<String, Any>
) : ViewModelProvider.Factory {
    /**
     * Always builds an OnboardingViewModel whatever modelClass asks for; the unchecked cast to T
     * only holds when the requested class is OnboardingViewModel or one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return (factory as ViewModelDependenciesHolder).dependencies.run {
            OnboardingViewModel(
                startStoryId,
                dataSource,
                scopeContainer,
                extras,
                screenEventsFactory.get(),
                screenEventHandler.get(),
                storyViewCache.get(),
                localStorageProvider.get()
            )
        } as T
    }
}
