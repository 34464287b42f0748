/*
 * Provides the like action of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.interactions;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LikeAction implements Factory<Object> {
    public LikeAction(Provider<?> eventDispatcherProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
