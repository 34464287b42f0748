/*
 * The domain repository of the app graph, built from the user attributes store, the settings, the
 * clip sources and the storage; the user attributes use case reads the attributes through it.
 */
package com.torsano.domain.repositories

import com.torsano.device.userattibutes.AttributeStore
import dagger.internal.Factory
import javax.inject.Provider

class DomainRepository internal constructor(internal val attributeStore: AttributeStore)

class DomainRepositoryFactory(
    private val userAttributesProvider: Provider<*>,
    userAttributesSourceProvider: Provider<*>,
    settingsRepositoryProvider: Provider<*>,
    clipLocalSourceProvider: Provider<*>,
    clipRemoteSourceProvider: Provider<*>,
    userServiceProvider: Provider<*>,
) : Factory<DomainRepository> {
    override fun get() = DomainRepository(userAttributesProvider.get() as AttributeStore)
}
