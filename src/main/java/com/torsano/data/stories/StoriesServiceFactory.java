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

    public final Provider<StatusRepository> statusRepositoryProvider;

    public final javax.inject.Provider<StoryRepoDelegate> storyRepoDelegateProvider;

    public final javax.inject.Provider<StoriesStorage> storageProvider;

    /**
     * Provider of StoriesRemoteRepository. StoriesRemoteFactory builds that repository from a
     * RemoteApi and a UserService.
     */
    public final javax.inject.Provider<StoriesRemoteRepository> remoteRepositoryProvider;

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
    public final Provider<UserService> userServiceProvider;

    public final javax.inject.Provider<StoryDataUseCase> dataUseCaseProvider;

    public final javax.inject.Provider<StoryDataQueryUseCase> dataQueryUseCaseProvider;

    public StoriesServiceFactory(Provider<LoggingService> platformInfoProvider, javax.inject.Provider<StoriesUserRepository> userProvider, Provider<StatusRepository> statusRepositoryProvider, javax.inject.Provider<StoryRepoDelegate> storyRepoDelegateProvider, javax.inject.Provider<StoriesStorage> storageProvider, javax.inject.Provider<StoriesRemoteRepository> remoteRepositoryProvider, javax.inject.Provider<StoriesSourceRepository> sourceProvider, Provider<SettingsRepository> settingsProvider, Provider<StorytellerUserAttributes> attributesProvider, Provider<UserService> userServiceProvider, javax.inject.Provider<StoryDataUseCase> dataUseCaseProvider, javax.inject.Provider<StoryDataQueryUseCase> dataQueryUseCaseProvider) {
        this.platformInfoProvider = platformInfoProvider;
        this.userProvider = userProvider;
        this.statusRepositoryProvider = statusRepositoryProvider;
        this.storyRepoDelegateProvider = storyRepoDelegateProvider;
        this.storageProvider = storageProvider;
        this.remoteRepositoryProvider = remoteRepositoryProvider;
        this.sourceProvider = sourceProvider;
        this.settingsProvider = settingsProvider;
        this.attributesProvider = attributesProvider;
        this.userServiceProvider = userServiceProvider;
        this.dataUseCaseProvider = dataUseCaseProvider;
        this.dataQueryUseCaseProvider = dataQueryUseCaseProvider;
    }

    @Override
    public StoriesService get() {
        // Twelve provider calls per invocation, one per StoriesService argument, in the
        // constructor's order.
        return new StoriesService(this.platformInfoProvider.get(), this.userProvider.get(), this.statusRepositoryProvider.get(), this.storyRepoDelegateProvider.get(), this.storageProvider.get(), this.remoteRepositoryProvider.get(), this.sourceProvider.get(), this.settingsProvider.get(), this.attributesProvider.get(), this.userServiceProvider.get(), this.dataUseCaseProvider.get(), this.dataQueryUseCaseProvider.get());
    }
}
