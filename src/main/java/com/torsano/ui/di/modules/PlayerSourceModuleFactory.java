/*
 * Provides the player source of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;

public final class PlayerSourceModuleFactory implements Factory<Object> {
    public static final PlayerSourceModuleFactory INSTANCE = new PlayerSourceModuleFactory();

    private PlayerSourceModuleFactory() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
