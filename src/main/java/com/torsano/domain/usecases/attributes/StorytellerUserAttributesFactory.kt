/*
 * Provides the host's custom user attributes, read from the domain repository's attributes store.
 */
package com.torsano.domain.usecases.attributes

import com.torsano.domain.repositories.DomainRepository
import dagger.internal.Factory
import javax.inject.Provider

class StorytellerUserAttributesFactory(
    private val domainRepositoryProvider: Provider<DomainRepository>,
    moshiProvider: Provider<*>,
) : Factory<StorytellerUserAttributes> {
    override fun get() = StorytellerUserAttributes(domainRepositoryProvider.get().attributeStore)
}
