/*
 * Provides the interactions repository of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.data.interactions;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InteractionsRepositoryFactory implements Factory<Object> {
    public InteractionsRepositoryFactory(Provider<?> interactionsSourceProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
