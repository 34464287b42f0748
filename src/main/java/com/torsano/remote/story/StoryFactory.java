/*
 * Builds a StoryRemoteSource from the remote API and the search API, resolving both providers anew
 * on each get() call.
 */
package com.torsano.remote.story;

import com.torsano.remote.api.RemoteApi;
import com.torsano.remote.search.SearchApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StoryFactory implements Factory<StoryRemoteSource> {
  public final Provider<RemoteApi> apiProvider;

  public final Provider<SearchApi> searchProvider;

  /**
   * Both providers are stored unchanged and only queried later in get().
   */
  public StoryFactory(Provider<RemoteApi> apiProvider, Provider<SearchApi> searchProvider) {
    this.apiProvider = apiProvider;
    this.searchProvider = searchProvider;
  }

  @Override
  public final StoryRemoteSource get() {
    return new StoryRemoteSource(apiProvider.get(), searchProvider.get());
  }
}
