/*
 * Produces an InMemoryStatusRepository from a ReadStatusService, an InMemoryClipLikeService and an
 * InMemoryClipShareService. The providers sit untouched until get(), which resolves all three, in
 * that order, on each call.
 */
package com.torsano.data.stories;

import com.torsano.data.storage.ReadStatusService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InMemoryStatusRepositoryFactory implements Factory<InMemoryStatusRepository> {
    public final Provider<ReadStatusService> readStatusServiceProvider;

    public final Provider<InMemoryClipLikeService> clipLikeServiceProvider;

    /**
     * Only the share service is held as a dagger.internal.Provider.
     */
    public final dagger.internal.Provider<InMemoryClipShareService> shareServiceProvider;

    public InMemoryStatusRepositoryFactory(Provider<ReadStatusService> readStatusServiceProvider, Provider<InMemoryClipLikeService> clipLikeServiceProvider, dagger.internal.Provider<InMemoryClipShareService> shareServiceProvider) {
        this.readStatusServiceProvider = readStatusServiceProvider;
        this.clipLikeServiceProvider = clipLikeServiceProvider;
        this.shareServiceProvider = shareServiceProvider;
    }

    @Override
    public InMemoryStatusRepository get() {
        return new InMemoryStatusRepository(this.readStatusServiceProvider.get(), this.clipLikeServiceProvider.get(), this.shareServiceProvider.get());
    }
}
