/*
 * Provides ActionManager instances from an AppContextHolder, a LoggingService and a
 * HasClipDescriptionUseCase. The static create method wraps three providers in a factory, and
 * get() resolves each provider once per call and hands the values to newInstance. newInstance is
 * the single place that calls the ActionManager constructor, so it can also be used directly with
 * already-built dependencies.
 */
package com.torsano.ui.compose.components.cards;

import com.torsano.cliprefactoring.domain.usecase.clip.HasClipDescriptionUseCase;
import com.torsano.data.platform.LoggingService;
import com.torsano.ui.common.AppContextHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActionManager_Factory implements Factory<ActionManager> {
  public final Provider<AppContextHolder> appContextHolderProvider;

  public final Provider<LoggingService> loggingServiceProvider;

  public final Provider<HasClipDescriptionUseCase> clipUseCaseProvider;

  public ActionManager_Factory(Provider<AppContextHolder> appContextHolderProvider,
      Provider<LoggingService> loggingServiceProvider,
      Provider<HasClipDescriptionUseCase> clipUseCaseProvider) {
    this.appContextHolderProvider = appContextHolderProvider;
    this.loggingServiceProvider = loggingServiceProvider;
    this.clipUseCaseProvider = clipUseCaseProvider;
  }

  /**
   * Each call yields a new ActionManager. Providers are asked in argument order, so one that
   * throws prevents the rest from being queried.
   */
  @Override
  public ActionManager get() {
    return newInstance(appContextHolderProvider.get(), loggingServiceProvider.get(), clipUseCaseProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it stores the providers without resolving any of them.
   */
  public static ActionManager_Factory create(Provider<AppContextHolder> appContextHolderProvider,
      Provider<LoggingService> loggingServiceProvider,
      Provider<HasClipDescriptionUseCase> clipUseCaseProvider) {
    return new ActionManager_Factory(appContextHolderProvider, loggingServiceProvider, clipUseCaseProvider);
  }

  public static ActionManager newInstance(AppContextHolder appContextHolder, LoggingService loggingService, HasClipDescriptionUseCase clipUseCase) {
    return new ActionManager(appContextHolder, loggingService, clipUseCase);
  }
}
