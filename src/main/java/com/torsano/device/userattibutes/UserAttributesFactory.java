/*
 * Provides the store of the host's custom user attributes, kept in the app's preferences. The
 * store is internal to the SDK, so the graph holds it as a plain object.
 */
package com.torsano.device.userattibutes;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAttributesFactory implements Factory<Object> {
    private final Provider<Context> contextProvider;

    public UserAttributesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new AttributeStore(contextProvider.get());
    }
}
