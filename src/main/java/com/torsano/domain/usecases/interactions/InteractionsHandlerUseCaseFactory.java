/*
 * Provides the interactions handler use case of the app graph. No job reads it, so it is a plain
 * object.
 */
package com.torsano.domain.usecases.interactions;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InteractionsHandlerUseCaseFactory implements Factory<Object> {
    public InteractionsHandlerUseCaseFactory(Provider<?> feedRepositoryProvider, Provider<?> statusRepositoryProvider, Provider<?> loggingProvider, Provider<?> likeServiceProvider, Provider<?> userServiceProvider, Provider<?> getClipProvider, Provider<?> deleteClipProvider, Provider<?> saveClipProvider, Provider<?> cardHandlerProvider, Provider<?> cardSyncProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
