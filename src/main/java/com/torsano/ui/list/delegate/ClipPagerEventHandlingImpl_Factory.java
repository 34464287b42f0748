/*
 * Creates the clip pager event handling of a container's clip delegate controller.
 */
package com.torsano.ui.list.delegate;

import dagger.internal.Factory;

public final class ClipPagerEventHandlingImpl_Factory implements Factory<ClipPagerEventHandlingImpl> {
    public static ClipPagerEventHandlingImpl_Factory create() {
        return new ClipPagerEventHandlingImpl_Factory();
    }

    @Override
    public ClipPagerEventHandlingImpl get() {
        return new ClipPagerEventHandlingImpl();
    }
}
