/*
 * An event the clips player sends to the host app's callback.
 */
package com.torsano

object ClipEvents
