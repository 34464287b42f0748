/*
 * Provides the card audio focus manager of the app graph. No job reads it, so it is a plain
 * object.
 */
package com.torsano.ui.compose.components.cards;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardAudioFocusManager_Factory implements Factory<Object> {
    public static CardAudioFocusManager_Factory create(Provider<?> contextProvider) {
        return new CardAudioFocusManager_Factory();
    }

    @Override
    public Object get() {
        return new Object();
    }
}
