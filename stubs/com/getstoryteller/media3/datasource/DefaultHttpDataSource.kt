/*
 * Stand-in for the repackaged media3 (com.getstoryteller.media3), which can't be had: hands on to
 * the served androidx.media3 DefaultHttpDataSource.Factory.
 */
package com.getstoryteller.media3.datasource

class DefaultHttpDataSource private constructor() {
    class Factory(
        val factory: androidx.media3.datasource.DefaultHttpDataSource.Factory =
            androidx.media3.datasource.DefaultHttpDataSource.Factory(),
    )
}
