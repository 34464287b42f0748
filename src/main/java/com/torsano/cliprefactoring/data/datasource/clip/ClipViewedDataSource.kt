/*
 * The data source of viewed clips, backed by the in-memory clip cache.
 */
package com.torsano.cliprefactoring.data.datasource.clip

import com.torsano.cliprefactoring.data.cache.ClipCache

class ClipViewedDataSource(val cache: ClipCache)
