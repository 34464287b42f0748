/*
 * Keeps one shared DefaultUiHelperFactory instance that callers reach through the static Factory
 * field.
 */
package com.torsano.ui.common;

public abstract class DefaultUiHelperFactoryHolder {
    public static final DefaultUiHelperFactory Factory = new DefaultUiHelperFactory();
}
