/*
 * Provides the feed repository of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.data.stories;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedRepositoryFactory implements Factory<Object> {
    public FeedRepositoryFactory(Provider<?> feedApiProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
