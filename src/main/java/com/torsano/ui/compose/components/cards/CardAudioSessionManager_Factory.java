/*
 * Provides the card audio session manager of the app graph. No job reads it, so it is a plain
 * object.
 */
package com.torsano.ui.compose.components.cards;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardAudioSessionManager_Factory implements Factory<Object> {
    public static CardAudioSessionManager_Factory create(Provider<?> audioEngineProvider) {
        return new CardAudioSessionManager_Factory();
    }

    @Override
    public Object get() {
        return new Object();
    }
}
