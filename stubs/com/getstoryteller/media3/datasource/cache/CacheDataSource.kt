/*
 * Stand-in for the repackaged media3 (com.getstoryteller.media3), which can't be had: hands on to
 * the served androidx.media3 CacheDataSource and its Factory (set up with the cache by its maker).
 */
package com.getstoryteller.media3.datasource.cache

import com.getstoryteller.media3.datasource.DefaultHttpDataSource

class CacheDataSource(val dataSource: androidx.media3.datasource.cache.CacheDataSource) {
    class Factory(val factory: androidx.media3.datasource.cache.CacheDataSource.Factory) {
        fun setUpstreamDataSourceFactory(upstream: DefaultHttpDataSource.Factory): Factory =
            apply { factory.setUpstreamDataSourceFactory(upstream.factory) }

        fun createDataSource(): CacheDataSource = CacheDataSource(factory.createDataSource())
    }
}
