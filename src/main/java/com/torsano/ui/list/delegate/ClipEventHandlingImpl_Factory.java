/*
 * Creates the clip event handling of a container's clip delegate controller.
 */
package com.torsano.ui.list.delegate;

import dagger.internal.Factory;

public final class ClipEventHandlingImpl_Factory implements Factory<ClipEventHandlingImpl> {
    public static ClipEventHandlingImpl_Factory create() {
        return new ClipEventHandlingImpl_Factory();
    }

    @Override
    public ClipEventHandlingImpl get() {
        return new ClipEventHandlingImpl();
    }
}
