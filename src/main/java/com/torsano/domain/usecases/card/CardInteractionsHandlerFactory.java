/*
 * Provides the card interactions handler of the app graph. No job reads it, so it is a plain
 * object.
 */
package com.torsano.domain.usecases.card;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardInteractionsHandlerFactory implements Factory<Object> {
    public CardInteractionsHandlerFactory(Provider<?> cardServiceProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
