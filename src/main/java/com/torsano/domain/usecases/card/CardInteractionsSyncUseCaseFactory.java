/*
 * Provides the card interactions sync use case of the app graph. No job reads it, so it is a plain
 * object.
 */
package com.torsano.domain.usecases.card;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardInteractionsSyncUseCaseFactory implements Factory<Object> {
    public CardInteractionsSyncUseCaseFactory(Provider<?> cardServiceProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
