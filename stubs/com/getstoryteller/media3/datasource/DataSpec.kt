/*
 * Stand-in for the repackaged media3 (com.getstoryteller.media3), which can't be had: the served
 * androidx.media3 DataSpec under the repackaged name.
 */
package com.getstoryteller.media3.datasource

typealias DataSpec = androidx.media3.datasource.DataSpec
