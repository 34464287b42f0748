/*
 * Provides the clip playback of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.clips;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClipPlaybackFactory implements Factory<Object> {
    public ClipPlaybackFactory(Provider<?> clipRepositoryProvider, Provider<?> clipIoContextProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
