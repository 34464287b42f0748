/*
 * Returns the AppRegistry from the activity's scope container through its ui provider, fetched
 * anew on each invocation.
 */
package com.torsano.ui.onboarding

import com.torsano.ui.AppRegistry
import com.torsano.ui.di.ScopeComponent

class ComponentProvider(
    private val activity: OnboardingActivity
) : () -> AppRegistry {
    override fun invoke(): AppRegistry {
        return (activity.scopeContainer.value as ScopeComponent).uiProvider.get()
    }
}
