/*
 * The clip repository over the viewed-clips data source.
 */
package com.torsano.cliprefactoring.data.repository

import com.torsano.cliprefactoring.data.datasource.clip.ClipViewedDataSource
import com.torsano.cliprefactoring.domain.repository.ClipRepository

class ClipViewedRepository(val datasource: ClipViewedDataSource) : ClipRepository
