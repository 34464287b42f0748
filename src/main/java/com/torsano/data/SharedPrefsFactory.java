/*
 * Provides the shared preferences holder of the app graph. No job reads it, so it is a plain
 * object.
 */
package com.torsano.data;

import dagger.internal.Factory;

public final class SharedPrefsFactory implements Factory<Object> {
    public static final SharedPrefsFactory INSTANCE = new SharedPrefsFactory();

    private SharedPrefsFactory() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
