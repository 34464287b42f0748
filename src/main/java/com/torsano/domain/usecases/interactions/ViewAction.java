/*
 * Provides the view action of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.interactions;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewAction implements Factory<Object> {
    public ViewAction(Provider<?> statusRepositoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
