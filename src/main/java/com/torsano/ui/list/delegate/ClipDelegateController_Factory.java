/*
 * Provides ClipDelegateController instances from the story repository delegate, the player
 * delegate, the two event handlers and the coroutine scope, each resolved on every get().
 */
package com.torsano.ui.list.delegate;

import com.torsano.ui.common.StoryPagerActivityDelegate;
import com.torsano.ui.common.StoryRepoDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new ClipDelegateController on every get() and resolves all five providers each time. It
 * caches nothing, so whether controllers are shared depends on how this factory is wired into the
 * graph.
 */
public final class ClipDelegateController_Factory implements Factory<ClipDelegateController> {
  private final Provider<StoryRepoDelegate> storyRepoDelegateProvider;

  private final Provider<StoryPagerActivityDelegate> storyPagerActivityDelegateProvider;

  private final Provider<ClipPagerEventHandling> clipPagerEventHandlerProvider;

  private final Provider<ClipEventHandling> clipEventHandlingProvider;

  /**
   * The scope is passed through to the controller unchanged; this factory neither creates nor
   * cancels it.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Public, like create, so the factory can be built either way; both only store the providers.
   */
  public ClipDelegateController_Factory(Provider<StoryRepoDelegate> storyRepoDelegateProvider,
      Provider<StoryPagerActivityDelegate> storyPagerActivityDelegateProvider,
      Provider<ClipPagerEventHandling> clipPagerEventHandlerProvider,
      Provider<ClipEventHandling> clipEventHandlingProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.storyRepoDelegateProvider = storyRepoDelegateProvider;
    this.storyPagerActivityDelegateProvider = storyPagerActivityDelegateProvider;
    this.clipPagerEventHandlerProvider = clipPagerEventHandlerProvider;
    this.clipEventHandlingProvider = clipEventHandlingProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ClipDelegateController get() {
    // Arguments are evaluated left to right, so the providers are asked in parameter order; if one
    // throws, the later ones are not asked and no controller is built.
    return newInstance(storyRepoDelegateProvider.get(), storyPagerActivityDelegateProvider.get(),
        clipPagerEventHandlerProvider.get(), clipEventHandlingProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the shared instance of the no-input event handler
   * factories.
   */
  public static ClipDelegateController_Factory create(
      Provider<StoryRepoDelegate> storyRepoDelegateProvider,
      Provider<StoryPagerActivityDelegate> storyPagerActivityDelegateProvider,
      Provider<ClipPagerEventHandling> clipPagerEventHandlerProvider,
      Provider<ClipEventHandling> clipEventHandlingProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ClipDelegateController_Factory(storyRepoDelegateProvider, storyPagerActivityDelegateProvider,
        clipPagerEventHandlerProvider, clipEventHandlingProvider, coroutineScopeProvider);
  }

  /**
   * Builds a controller from values already in hand and skips the providers. get() goes through
   * here, so both routes construct the controller the same way, with the parameter order the
   * controller's constructor expects.
   */
  public static ClipDelegateController newInstance(StoryRepoDelegate storyRepoDelegate,
      StoryPagerActivityDelegate storyPagerActivityDelegate, ClipPagerEventHandling clipPagerEventHandler,
      ClipEventHandling clipEventHandling, CoroutineScope coroutineScope) {
    return new ClipDelegateController(storyRepoDelegate, storyPagerActivityDelegate, clipPagerEventHandler,
        clipEventHandling, coroutineScope);
  }
}
