/*
 * Creates a WebViewSession from a Context, an OkHttpClient and a LoggingService, pulling each from
 * its provider every time get() runs. Each call therefore yields a new session.
 */
package com.torsano.ui.bottomsheet;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import com.torsano.data.platform.LoggingService;

public final class BottomSheetFactory implements Factory<WebViewSession> {
  /**
   * Held as a Dagger Factory rather than a Provider, but read the same way through get().
   */
  public final Factory<Context> contextProvider;

  public final Provider<OkHttpClient> clientProvider;

  public final Provider<LoggingService> platformProvider;

  public BottomSheetFactory(Factory<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<LoggingService> platformProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.platformProvider = platformProvider;
  }

  @Override
  public final WebViewSession get() {
    return new WebViewSession(contextProvider.get(), clientProvider.get(), platformProvider.get());
  }
}
