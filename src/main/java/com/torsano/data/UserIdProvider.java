/*
 * Provides the user id source of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.data;

import dagger.internal.Factory;

public final class UserIdProvider implements Factory<Object> {
    public static final UserIdProvider INSTANCE = new UserIdProvider();

    private UserIdProvider() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
