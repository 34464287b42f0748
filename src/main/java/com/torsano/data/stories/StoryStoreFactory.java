/*
 * Provides the stories user repository of a scope graph.
 */
package com.torsano.data.stories;

import dagger.internal.Factory;

public final class StoryStoreFactory implements Factory<StoriesUserRepository> {
    public static final StoryStoreFactory INSTANCE = new StoryStoreFactory();

    private StoryStoreFactory() {
    }

    @Override
    public StoriesUserRepository get() {
        return new StoriesUserRepository();
    }
}
