/*
 * Resolves the pager dependency by casting the lazily held scope container to ScopeComponent and
 * reading its pagerProvider.
 */
package com.torsano.ui.pager

import com.torsano.ui.di.ScopeComponent

internal class ServiceProviderLambda(val module: StoryPagerModule) : () -> Dependency {
    override fun invoke(): Dependency {
        return (module.scopeContainer.value as ScopeComponent).pagerProvider.get()
    }
}
