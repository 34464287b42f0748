/*
 * An abstract Coil ImageRequest.Listener that declares no members, so subclasses inherit only what
 * the interface provides.
 */
package com.torsano.ui.common;

import coil.request.ImageRequest;

public abstract class BaseImageRequestListener implements ImageRequest.Listener {
}
