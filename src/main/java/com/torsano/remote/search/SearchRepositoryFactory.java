/*
 * Provides the search repository of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.remote.search;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchRepositoryFactory implements Factory<Object> {
    public SearchRepositoryFactory(Provider<?> apiClientProvider, Provider<?> userAttributesProvider, Provider<?> userServiceProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
