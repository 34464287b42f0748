/*
 * Provides the card API of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardApiModuleFactory implements Factory<Object> {
    public CardApiModuleFactory(Provider<?> retrofitProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
