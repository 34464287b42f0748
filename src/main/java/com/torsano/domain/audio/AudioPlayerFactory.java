/*
 * Provides the audio player of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.audio;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AudioPlayerFactory implements Factory<Object> {
    public AudioPlayerFactory(Provider<?> storageProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
