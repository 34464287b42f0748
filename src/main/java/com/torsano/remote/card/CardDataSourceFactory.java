/*
 * Builds the local card source from the card mapper.
 */
package com.torsano.remote.card;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get call asks cardMapperProvider for a mapper and builds a new CardDataSource from it;
 * nothing is cached here, so any reuse depends on what the provider returns.
 */
public final class CardDataSourceFactory implements Factory<CardDataSource> {
    private final Provider<?> cardMapperProvider;

    public CardDataSourceFactory(Provider<?> cardMapperProvider) {
        this.cardMapperProvider = cardMapperProvider;
    }

    @Override
    public CardDataSource get() {
        return new CardDataSource(cardMapperProvider.get());
    }
}
