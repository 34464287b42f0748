/*
 * Builds an ApiInterceptor from three injected providers, resolving each one again on every get()
 * call. Whether the storage, logging and UI helpers are shared or new therefore depends on how
 * those providers are bound.
 */
package com.torsano.remote.api.interceptors;

import com.torsano.data.platform.LoggingService;
import com.torsano.data.storage.LocalStorage;
import com.torsano.ui.util.UiUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiInterceptorFactory implements Factory<ApiInterceptor> {
  /**
   * Supplies the LocalStorage handed to the interceptor. It is only read inside get().
   */
  public final Provider<LocalStorage> storageProvider;

  public final Provider<LoggingService> platformProvider;

  public final Provider<UiUtils> uiUtilProvider;

  public ApiInterceptorFactory(Provider<LocalStorage> storageProvider,
      Provider<LoggingService> platformProvider, Provider<UiUtils> uiUtilProvider) {
    this.storageProvider = storageProvider;
    this.platformProvider = platformProvider;
    this.uiUtilProvider = uiUtilProvider;
  }

  @Override
  public final ApiInterceptor get() {
    return new ApiInterceptor(storageProvider.get(), platformProvider.get(), uiUtilProvider.get());
  }
}
