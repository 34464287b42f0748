/*
 * Produces an InMemoryClipLikeStore from a ReadStatusService, an InMemoryClipLikeService and an
 * InMemoryClipShareService. The providers sit untouched until get(), which resolves all three, in
 * that order, on each call.
 */
package com.torsano.data.stories;

import com.torsano.data.storage.ReadStatusService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoriesCoordinatorFactory implements Factory<InMemoryClipLikeStore> {
    public final Provider<ReadStatusService> storageProvider;

    public final Provider<InMemoryClipLikeService> storiesPortProvider;

    /**
     * Only the share service is held as a dagger.internal.Provider, and get() casts its result
     * back to InMemoryClipShareService.
     */
    public final dagger.internal.Provider<InMemoryClipShareService> shareServiceProvider;

    public StoriesCoordinatorFactory(Provider<ReadStatusService> provider, Provider<InMemoryClipLikeService> provider2, dagger.internal.Provider<InMemoryClipShareService> provider3) {
        this.storageProvider = provider;
        this.storiesPortProvider = provider2;
        this.shareServiceProvider = provider3;
    }

    @Override
    public InMemoryClipLikeStore get() {
        return new InMemoryClipLikeStore(this.storageProvider.get(), this.storiesPortProvider.get(), (InMemoryClipShareService) this.shareServiceProvider.get());
    }
}
