/*
 * Builds the clip repository of the app graph from the remote clip source, the viewed-clips data
 * source, the domain repository, the user service, the settings and the user attributes source.
 */
package com.torsano.cliprefactoring.data.repository;

import com.torsano.cliprefactoring.data.datasource.clip.ClipRemoteDataSource;
import com.torsano.cliprefactoring.data.datasource.clip.ClipViewedDataSource;
import com.torsano.data.settings.SettingsRepository;
import com.torsano.data.storage.UserService;
import com.torsano.domain.repositories.DomainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ClipViewedRepository, asking each of the six providers once.
 */
public final class ClipRepositoryFactory implements Factory<ClipViewedRepository> {
    private final Provider<ClipRemoteDataSource> remoteProvider;
    private final Provider<ClipViewedDataSource> datasourceProvider;
    private final Provider<DomainRepository> domainRepositoryProvider;
    private final Provider<UserService> userServiceProvider;
    private final Provider<SettingsRepository> settingsProvider;
    /**
     * The user attributes source is typed only as a wildcard: the repository's secondary
     * constructor casts it to FollowedCategoriesStore, so a provider of any other type makes get()
     * fail with a ClassCastException.
     */
    private final Provider<?> userAttributesSourceProvider;

    /**
     * Only stores the providers; none is called until get().
     */
    public ClipRepositoryFactory(Provider<ClipRemoteDataSource> remoteProvider, Provider<ClipViewedDataSource> datasourceProvider, Provider<DomainRepository> domainRepositoryProvider, Provider<UserService> userServiceProvider, Provider<SettingsRepository> settingsProvider, Provider<?> userAttributesSourceProvider) {
        this.remoteProvider = remoteProvider;
        this.datasourceProvider = datasourceProvider;
        this.domainRepositoryProvider = domainRepositoryProvider;
        this.userServiceProvider = userServiceProvider;
        this.settingsProvider = settingsProvider;
        this.userAttributesSourceProvider = userAttributesSourceProvider;
    }

    @Override
    public ClipViewedRepository get() {
        // The arguments follow the repository's secondary constructor (remote source, data source,
        // domain repository, user service, settings, attributes source), which reorders them for
        // the primary one.
        return new ClipViewedRepository(remoteProvider.get(), datasourceProvider.get(), domainRepositoryProvider.get(), userServiceProvider.get(), settingsProvider.get(), userAttributesSourceProvider.get());
    }
}
