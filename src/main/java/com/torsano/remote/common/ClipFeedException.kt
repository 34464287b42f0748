/*
 * Thrown when a clip feed refresh brings nothing new.
 */
package com.torsano.remote.common

class ClipFeedException(message: String) : Exception(message)
