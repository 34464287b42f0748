/*
 * Returns the content data source from the activity's scope container, fetched through its clips
 * pager use case on every call.
 */
package com.torsano.ui.onboarding

import com.torsano.data.ContentDataSource
import com.torsano.ui.di.ScopeComponent

class DataSourceProvider(
    private val activity: OnboardingActivity
) : () -> ContentDataSource {
    override fun invoke(): ContentDataSource {
        return (activity.scopeContainer.value as ScopeComponent).clipsPagerUseCase.get()
    }
}
