/*
 * Provides the interactions daemon of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.data.interactions.daemons;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InteractionDaemonFactory implements Factory<Object> {
    public InteractionDaemonFactory(Provider<?> interactionsRepositoryProvider, Provider<?> feedApiProvider, Provider<?> httpClientProvider, Provider<?> loggingProvider, Provider<?> contextProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
