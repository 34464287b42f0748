/*
 * Provides the stories user repository of a scope graph.
 */
package com.torsano.data.stories;

import dagger.internal.Factory;

public final class StoriesUserRepositoryFactory implements Factory<StoriesUserRepository> {
    public static final StoriesUserRepositoryFactory INSTANCE = new StoriesUserRepositoryFactory();

    private StoriesUserRepositoryFactory() {
    }

    @Override
    public StoriesUserRepository get() {
        return new StoriesUserRepository();
    }
}
