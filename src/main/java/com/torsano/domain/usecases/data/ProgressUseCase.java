/*
 * Provides the progress use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProgressUseCase implements Factory<Object> {
    public ProgressUseCase(Provider<?> settingsProvider, Provider<?> prefsProvider, Provider<?> storyDetailProvider, Provider<?> mediaProvider, Provider<?> userProvider, Provider<?> cacheProvider, Provider<?> logProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
