/*
 * Builds an onboarding view model factory from values the activity holds, reading each value at
 * the moment of invocation rather than at construction.
 */
package com.torsano.ui.onboarding

class OnboardingFactoryProvider(
    private val activity: OnboardingActivity
) : () -> OnboardingViewModelFactory {
    override fun invoke(): OnboardingViewModelFactory {
        return OnboardingViewModelFactory(
            activity.viewModelFactory,
            activity.startStoryId.value,
            activity.dataSource.value,
            activity.scopeContainer.value,
            activity.extras.value
        )
    }
}
