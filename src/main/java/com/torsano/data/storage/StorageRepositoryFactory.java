/*
 * Provides the user service of the app graph: the read status storage, which also keeps the user
 * id in the app's preferences. Of its inputs it needs only that storage.
 */
package com.torsano.data.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageRepositoryFactory implements Factory<UserService> {
    private final Provider<?> storageProvider;

    public StorageRepositoryFactory(Provider<?> storageProvider, Provider<?> userAttributesProvider, Provider<?> userAttributesSourceProvider, Provider<?> interactionsRepositoryProvider, Provider<?> interactionsUseCaseProvider, Provider<?> clipCacheProvider, Provider<?> audioControllerProvider, Provider<?> audioEngineProvider) {
        this.storageProvider = storageProvider;
    }

    @Override
    public UserService get() {
        return (UserService) storageProvider.get();
    }
}
