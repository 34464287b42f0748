/*
 * A shared singleton listener that adds nothing to BaseImageRequestListener.
 */
package com.torsano.ui.common;

public final class NoOpImageRequestListener extends BaseImageRequestListener {

    public static final NoOpImageRequestListener INSTANCE = new NoOpImageRequestListener();
}
