/*
 * Provides the interactions source of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.data.interactions;

import dagger.internal.Factory;

public final class InteractionsSourceFactory implements Factory<Object> {
    public static final InteractionsSourceFactory INSTANCE = new InteractionsSourceFactory();

    private InteractionsSourceFactory() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
