/*
 * Provides the screen events source of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.pager.screenevents;

import dagger.internal.Factory;

public final class ScreenEventsFactory implements Factory<Object> {
    public static final ScreenEventsFactory INSTANCE = new ScreenEventsFactory();

    private ScreenEventsFactory() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
