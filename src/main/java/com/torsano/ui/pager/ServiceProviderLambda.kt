/*
 * Resolves the pager dependency by casting the lazily held scope container to AppComponentImpl and
 * reading its pagerProvider.
 */
package com.torsano.ui.pager

import com.torsano.ui.di.AppComponentImpl

internal class ServiceProviderLambda(val module: StoryPagerModule) : () -> Dependency {
    override fun invoke(): Dependency {
        return (module.scopeContainer.value as AppComponentImpl).pagerProvider.get()
    }
}
