/*
 * Provides a new ClipPagerEventHandlingImpl on each get(); it needs no inputs.
 */
package com.torsano.ui.list.delegate;

import dagger.internal.Factory;

public final class ClipPagerEventHandlingImpl_Factory implements Factory<ClipPagerEventHandling> {
  /**
   * One shared instance suffices because the factory holds no state; create always returns it.
   */
  private static final ClipPagerEventHandlingImpl_Factory INSTANCE = new ClipPagerEventHandlingImpl_Factory();

  /**
   * Narrows the return type to ClipPagerEventHandlingImpl while the Factory type stays the
   * interface, and returns a new handler on each call.
   */
  @Override
  public ClipPagerEventHandlingImpl get() {
    return newInstance();
  }

  public static ClipPagerEventHandlingImpl_Factory create() {
    return INSTANCE;
  }

  public static ClipPagerEventHandlingImpl newInstance() {
    return new ClipPagerEventHandlingImpl();
  }
}
