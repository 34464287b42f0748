/*
 * Provides the card audio focus of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardAudioFocusModuleFactory implements Factory<Object> {
    public CardAudioFocusModuleFactory(Provider<?> contextProvider, Provider<?> fallbackCacheFactoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
