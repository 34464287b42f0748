/*
 * Builds the card service from the remote and local card sources.
 */
package com.torsano.remote.card;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get call reads one remote and one local card source and wraps them in a new
 * CardRemoteService, which takes the remote source first.
 */
public final class CardRemoteServiceFactory implements Factory<CardRemoteService> {
    private final Provider<CardRemoteDataSource> remoteSourceProvider;
    private final Provider<CardDataSource> localSourceProvider;

    public CardRemoteServiceFactory(Provider<CardRemoteDataSource> remoteSourceProvider, Provider<CardDataSource> localSourceProvider) {
        this.remoteSourceProvider = remoteSourceProvider;
        this.localSourceProvider = localSourceProvider;
    }

    @Override
    public CardRemoteService get() {
        // The providers are typed, so swapping these two arguments would fail to compile.
        return new CardRemoteService(remoteSourceProvider.get(), localSourceProvider.get());
    }
}
