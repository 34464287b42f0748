/*
 * Provides the story view use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.interactions;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoryViewUseCase implements Factory<Object> {
    public StoryViewUseCase(Provider<?> likeServiceProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
