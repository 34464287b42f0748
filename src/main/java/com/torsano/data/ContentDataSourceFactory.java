/*
 * Provides the content source of a scope container from the pager state, feed, repositories and
 * story use cases of its graph.
 */
package com.torsano.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentDataSourceFactory implements Factory<ContentDataSource> {
    public ContentDataSourceFactory(Provider<?> commonStateProvider, Provider<?> clipPagerStateProvider, Provider<?> statusRepositoryProvider, Provider<?> loggingProvider, Provider<?> feedProvider, Provider<?> uiProvider, Provider<?> dataRepositoryProvider, Provider<?> syncRepositoryProvider, Provider<?> storyListProvider, Provider<?> progressProvider, Provider<?> syncProvider, Provider<?> historyProvider, Provider<?> mediaProvider, Provider<?> profileProvider, Provider<?> searchProvider, Provider<?> settingsProvider, Provider<?> userIdProvider, Provider<?> cleanupProvider, Provider<?> readerProvider, Provider<?> dataBridgeProvider) {
    }

    @Override
    public ContentDataSource get() {
        return new ContentDataSource();
    }
}
