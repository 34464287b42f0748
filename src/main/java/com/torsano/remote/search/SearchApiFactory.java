/*
 * Provides the search API of the app graph. No job calls it yet.
 */
package com.torsano.remote.search;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchApiFactory implements Factory<SearchApi> {
    public SearchApiFactory(Provider<?> apiClientProvider) {
    }

    @Override
    public SearchApi get() {
        return new SearchApi() {
        };
    }
}
