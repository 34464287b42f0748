/*
 * Fetches an analytics session from the view model's app component through its analytics use case
 * provider each time it is invoked.
 */
package com.torsano.ui.onboarding

import com.torsano.domain.usecases.analytics.AnalyticsSession
import com.torsano.ui.di.ScopeComponent

class AnalyticsSessionProvider(
    private val viewModel: OnboardingViewModel
) : () -> AnalyticsSession {
    override fun invoke(): AnalyticsSession {
        return (viewModel.appComponent as ScopeComponent).parent.analyticsSessionProvider.get()
    }
}
