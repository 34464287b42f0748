/*
 * Provides the priority task manager through which video preloading gives way to playback.
 */
package com.torsano.ui.di.modules;

import com.getstoryteller.media3.common.PriorityTaskManager;

import dagger.internal.Factory;

public final class PriorityTaskManagerModuleFactory implements Factory<PriorityTaskManager> {
    public static final PriorityTaskManagerModuleFactory INSTANCE = new PriorityTaskManagerModuleFactory();

    private PriorityTaskManagerModuleFactory() {
    }

    @Override
    public PriorityTaskManager get() {
        return new PriorityTaskManager();
    }
}
