/*
 * Provides the card mapper of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.remote.card;

import dagger.internal.Factory;

public final class CardMapperFactory implements Factory<Object> {
    public static final CardMapperFactory INSTANCE = new CardMapperFactory();

    private CardMapperFactory() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
