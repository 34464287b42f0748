/*
 * Provides the story data repository of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.data;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoryRepositoryImpl implements Factory<Object> {
    public StoryRepositoryImpl(Provider<?> delegateProvider, Provider<?> reactionProvider, Provider<?> settingsProvider, Provider<?> storageProvider, Provider<?> commentProvider, Provider<?> followProvider, Provider<?> dispatcherProvider, Provider<?> pagerStateProvider, Provider<?> loggingProvider, Provider<?> loggerProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
