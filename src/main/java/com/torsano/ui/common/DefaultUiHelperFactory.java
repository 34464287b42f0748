/*
 * A raw Factory whose get() builds a new StoryRepoDelegateImpl, the UI helper that carries the
 * repository's load events, on every call.
 */
package com.torsano.ui.common;

import dagger.internal.Factory;

public final class DefaultUiHelperFactory implements Factory {
    @Override
    public final Object get() {
        return new StoryRepoDelegateImpl();
    }
}
