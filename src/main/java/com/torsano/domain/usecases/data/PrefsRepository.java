/*
 * Provides the preferences repository of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;

public final class PrefsRepository implements Factory<Object> {
    public static final PrefsRepository INSTANCE = new PrefsRepository();

    private PrefsRepository() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
