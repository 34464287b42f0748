/*
 * Provides the preferences store of the app graph that the clip repositories are built with; no
 * job reads it.
 */
package com.torsano.data;

import com.torsano.data.clips.ports.ClipsStorePort;

import dagger.internal.Factory;

public final class SharedPrefsFactory implements Factory<ClipsStorePort> {
    public static final SharedPrefsFactory INSTANCE = new SharedPrefsFactory();

    private SharedPrefsFactory() {
    }

    @Override
    public ClipsStorePort get() {
        return new ClipsStorePort() {
        };
    }
}
