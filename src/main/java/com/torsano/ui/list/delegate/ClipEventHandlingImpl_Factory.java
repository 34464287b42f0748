/*
 * Provides a new ClipEventHandlingImpl on each get(); it needs no inputs.
 */
package com.torsano.ui.list.delegate;

import dagger.internal.Factory;

public final class ClipEventHandlingImpl_Factory implements Factory<ClipEventHandling> {
  private static final ClipEventHandlingImpl_Factory INSTANCE = new ClipEventHandlingImpl_Factory();

  @Override
  public ClipEventHandlingImpl get() {
    return newInstance();
  }

  public static ClipEventHandlingImpl_Factory create() {
    return INSTANCE;
  }

  public static ClipEventHandlingImpl newInstance() {
    return new ClipEventHandlingImpl();
  }
}
