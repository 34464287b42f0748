/*
 * Provides the subtitle parser of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.cliprefactoring.domain.usecase.subtitle;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubtitleParserFactory implements Factory<Object> {
    public SubtitleParserFactory(Provider<?> storageProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
