/*
 * Provides the device and UI helpers of the app graph that its API interceptor reads.
 */
package com.torsano.ui.di.modules;

import com.torsano.ui.util.UiUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoModuleFactory implements Factory<UiUtils> {
    public DeviceInfoModuleFactory(Provider<?> contextProvider) {
    }

    @Override
    public UiUtils get() {
        return new UiUtils();
    }
}
