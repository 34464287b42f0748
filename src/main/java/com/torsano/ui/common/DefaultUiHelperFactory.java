/*
 * A raw Factory whose get() builds a new DefaultUiHelper on every call.
 */
package com.torsano.ui.common;

import dagger.internal.Factory;

public final class DefaultUiHelperFactory implements Factory {
    @Override
    public final Object get() {
        return new DefaultUiHelper();
    }
}
