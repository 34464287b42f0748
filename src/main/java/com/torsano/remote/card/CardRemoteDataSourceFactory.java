/*
 * Builds the remote card source from the card API, the user attributes and the user service.
 */
package com.torsano.remote.card;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps three providers and, on each get call, reads all three and passes them in order to a new
 * CardRemoteDataSource; no instance is kept between calls.
 */
public final class CardRemoteDataSourceFactory implements Factory<CardRemoteDataSource> {
    private final Provider<?> cardApiProvider;
    private final Provider<?> userAttributesProvider;
    private final Provider<?> userServiceProvider;

    public CardRemoteDataSourceFactory(Provider<?> cardApiProvider, Provider<?> userAttributesProvider, Provider<?> userServiceProvider) {
        this.cardApiProvider = cardApiProvider;
        this.userAttributesProvider = userAttributesProvider;
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public CardRemoteDataSource get() {
        // Arguments go in the constructor's order: cardApi, userAttributes, userService. Every
        // parameter is typed Any, so swapping two of them would still compile.
        return new CardRemoteDataSource(cardApiProvider.get(), userAttributesProvider.get(), userServiceProvider.get());
    }
}
