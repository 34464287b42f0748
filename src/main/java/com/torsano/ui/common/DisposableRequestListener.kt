/*
 * Coil listener that hands its request's Disposable to the callback when the request starts. The
 * Disposable is set after enqueue returns, so a request started within enqueue hands nothing.
 */
package com.torsano.ui.common

import coil.request.Disposable
import coil.request.ImageRequest

class DisposableRequestListener(
    private val callback: (Disposable) -> Unit,
) : BaseImageRequestListener() {
    var disposable: Disposable? = null

    override fun onStart(request: ImageRequest) {
        disposable?.let(callback)
    }
}
