/*
 * Provides the clock of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.data;

import dagger.internal.Factory;

public final class ClockProvider implements Factory<Object> {
    public static final ClockProvider INSTANCE = new ClockProvider();

    private ClockProvider() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
