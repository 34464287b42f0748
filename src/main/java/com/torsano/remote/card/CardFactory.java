/*
 * Creates a CardRemoteSource from the card API, the user attributes and the user storage. Each
 * provider is asked for its value on every get() call, so a fresh source is built each time.
 */
package com.torsano.remote.card;

import com.torsano.data.storage.UserService;
import com.torsano.domain.usecases.attributes.StorytellerUserAttributes;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CardFactory implements Factory<CardRemoteSource> {
  /**
   * Typed with dagger.internal.Provider while the other two use javax.inject.Provider; get() reads
   * both kinds the same way.
   */
  public final Provider<CardDataSource> apiProvider;

  public final javax.inject.Provider<StorytellerUserAttributes> attributesProvider;

  public final javax.inject.Provider<UserService> storageProvider;

  public CardFactory(Provider<CardDataSource> apiProvider,
      javax.inject.Provider<StorytellerUserAttributes> attributesProvider,
      javax.inject.Provider<UserService> storageProvider) {
    this.apiProvider = apiProvider;
    this.attributesProvider = attributesProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public final CardRemoteSource get() {
    return new CardRemoteSource(apiProvider.get(), attributesProvider.get(), storageProvider.get());
  }
}
