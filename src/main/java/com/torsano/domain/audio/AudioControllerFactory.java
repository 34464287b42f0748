/*
 * Provides the audio controller of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.audio;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AudioControllerFactory implements Factory<Object> {
    public AudioControllerFactory(Provider<?> audioPlayerProvider, Provider<?> audioFocusProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
