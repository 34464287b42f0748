/*
 * The players whose sound the SDK keeps apart.
 */
package com.torsano.domain.audio

enum class AudioChannel { STORIES }
