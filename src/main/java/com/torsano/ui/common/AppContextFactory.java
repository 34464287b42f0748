/*
 * Wraps the Context from its provider in a new AppContextHolder each time get() is called.
 */
package com.torsano.ui.common;

import android.content.Context;

import dagger.internal.Factory;

public final class AppContextFactory implements Factory<AppContextHolder> {
  public final Factory<Context> contextProvider;

  public AppContextFactory(Factory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final AppContextHolder get() {
    return new AppContextHolder(contextProvider.get());
  }
}
