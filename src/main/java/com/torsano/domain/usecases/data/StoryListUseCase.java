/*
 * Provides the story list use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoryListUseCase implements Factory<Object> {
    public StoryListUseCase(Provider<?> settingsProvider, Provider<?> prefsProvider, Provider<?> sessionProvider, Provider<?> profileProvider, Provider<?> bookmarkProvider, Provider<?> cacheProvider, Provider<?> downloadProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
