/*
 * Assembles StoriesService from twelve collaborators: logging, user and status repositories, a UI
 * delegate, story storage, remote and source repositories, settings, user attributes, local user
 * storage and two story-data use cases. The factory only wires things together. The constructor
 * stores providers, and get() resolves every one of them, in a fixed order, each time a
 * StoriesService is requested.
 */
package com.torsano.data.stories;

import com.torsano.data.platform.LoggingService;
import com.torsano.data.settings.SettingsRepository;
import com.torsano.data.storage.UserService;
import com.torsano.domain.usecases.attributes.StorytellerUserAttributes;
import com.torsano.domain.usecases.data.StoryDataQueryUseCase;
import com.torsano.domain.usecases.data.StoryDataUseCase;
import com.torsano.ui.common.StoryRepoDelegate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StoriesServiceFactory implements Factory<StoriesService> {
    public final Provider<LoggingService> platformInfoProvider;

    /**
     * Fields alternate between dagger.internal.Provider and javax.inject.Provider, so each
     * constructor parameter type must match its field exactly.
     */
    public final javax.inject.Provider<StoriesUserRepository> userProvider;

    public final Provider<StatusRepository> storiesProvider;

    public final javax.inject.Provider<StoryRepoDelegate> uiHelperProvider;

    public final javax.inject.Provider<StoriesStorage> storageProvider;

    /**
     * Provider of StoriesRemoteRepository. StoriesRemoteFactory builds that repository from a
     * RemoteApi and a UserService.
     */
    public final javax.inject.Provider<StoriesRemoteRepository> cacheProvider;

    /**
     * Provider of StoriesSourceRepository. StoriesSourceFactory builds it from the same two inputs
     * as the remote repository.
     */
    public final javax.inject.Provider<StoriesSourceRepository> sourceProvider;

    public final Provider<SettingsRepository> settingsProvider;

    public final Provider<StorytellerUserAttributes> attributesProvider;

    /**
     * The UserService type also feeds the remote and source repositories, so its scoping decides
     * whether they all share one instance.
     */
    public final Provider<UserService> localStorageProvider;

    public final javax.inject.Provider<StoryDataUseCase> dataUseCaseProvider;

    public final javax.inject.Provider<StoryDataQueryUseCase> useCaseProvider;

    public StoriesServiceFactory(Provider<LoggingService> provider, javax.inject.Provider<StoriesUserRepository> provider2, Provider<StatusRepository> provider3, javax.inject.Provider<StoryRepoDelegate> provider4, javax.inject.Provider<StoriesStorage> provider5, javax.inject.Provider<StoriesRemoteRepository> provider6, javax.inject.Provider<StoriesSourceRepository> provider7, Provider<SettingsRepository> provider8, Provider<StorytellerUserAttributes> provider9, Provider<UserService> provider10, javax.inject.Provider<StoryDataUseCase> provider11, javax.inject.Provider<StoryDataQueryUseCase> provider12) {
        this.platformInfoProvider = provider;
        this.userProvider = provider2;
        this.storiesProvider = provider3;
        this.uiHelperProvider = provider4;
        this.storageProvider = provider5;
        this.cacheProvider = provider6;
        this.sourceProvider = provider7;
        this.settingsProvider = provider8;
        this.attributesProvider = provider9;
        this.localStorageProvider = provider10;
        this.dataUseCaseProvider = provider11;
        this.useCaseProvider = provider12;
    }

    @Override
    public StoriesService get() {
        // Twelve provider calls per invocation, one per StoriesService argument, in the
        // constructor's order.
        return new StoriesService((LoggingService) this.platformInfoProvider.get(), this.userProvider.get(), (StatusRepository) this.storiesProvider.get(), this.uiHelperProvider.get(), this.storageProvider.get(), this.cacheProvider.get(), this.sourceProvider.get(), (SettingsRepository) this.settingsProvider.get(), (StorytellerUserAttributes) this.attributesProvider.get(), (UserService) this.localStorageProvider.get(), (StoryDataUseCase) this.dataUseCaseProvider.get(), (StoryDataQueryUseCase) this.useCaseProvider.get());
    }
}
