/*
 * Provides the app registry of a scope graph, which resolves the UI theme for a context.
 */
package com.torsano.ui;

import dagger.internal.Factory;

public final class UiProvider implements Factory<AppRegistry> {
    public static final UiProvider INSTANCE = new UiProvider();

    private UiProvider() {
    }

    @Override
    public AppRegistry get() {
        return new AppRegistry();
    }
}
