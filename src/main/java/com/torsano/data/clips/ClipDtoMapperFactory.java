/*
 * Provides the clip DTO mapper of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.data.clips;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClipDtoMapperFactory implements Factory<Object> {
    public ClipDtoMapperFactory(Provider<?> userAttributesSourceProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
