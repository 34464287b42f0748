/*
 * Where on screen an ad is placed.
 */
package com.torsano.domain.entities.ads

enum class AdPlacement { BOTTOM_BANNER }
