/*
 * The onboarding screen of a scope's stories. It reads the story to start from, the scope and the
 * host's extras from its intent, takes the scope's container from the app graph's scope manager,
 * and builds its view model through OnboardingFactoryProvider.
 */
package com.torsano.ui.onboarding

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import com.torsano.data.ContainerKey
import com.torsano.data.ContentDataSource
import com.torsano.data.ScopeHandle
import com.torsano.data.ScopeManager
import com.torsano.ui.di.DiGraph
import com.torsano.ui.di.datasource.ScopeContainer
import javax.inject.Provider

@Suppress("DEPRECATION", "UNCHECKED_CAST")
class OnboardingActivity : ComponentActivity() {
    val activityId = ScopeHandle(toString())

    val scopeManagerProvider: Lazy<Provider<ScopeManager>> = lazy { DiGraph.appComponent().repositoryProvider }

    val containerKey: Lazy<ContainerKey> = lazy { intent.getSerializableExtra(ARG_SCOPE_ID) as ContainerKey }

    val scopeContainer: Lazy<ScopeContainer> = lazy { DataContainerProvider(this)() as ScopeContainer }

    val viewModelFactory: ViewModelFactoryProvider
        get() = DiGraph.appComponent().onboardingFactory.get()

    val startStoryId: Lazy<String> = lazy { intent.getStringExtra(ARG_STORY_ID).orEmpty() }

    val dataSource: Lazy<ContentDataSource> = lazy(DataSourceProvider(this))

    val extras: Lazy<Map<String, Any>> = lazy { (intent.getSerializableExtra(ARG_EXTRAS) as Map<String, Any>?).orEmpty() }

    val viewModel: OnboardingViewModel by viewModels { OnboardingFactoryProvider(this)() }

    companion object {
        const val ARG_SCOPE_ID = "ARG_SCOPE_ID"
        const val ARG_STORY_ID = "ARG_STORY_ID"
        const val ARG_EXTRAS = "ARG_EXTRAS"
    }
}
