/*
 * The subtitle repository over a local and a remote subtitle source; no job calls it yet.
 */
package com.torsano.cliprefactoring.data.repository

import com.torsano.cliprefactoring.data.datasource.subtitle.SubtitleLocalDataSource
import com.torsano.cliprefactoring.data.datasource.subtitle.SubtitleRemoteDataSource

class SubtitleRepository(localDataSource: SubtitleLocalDataSource, remoteDataSource: SubtitleRemoteDataSource)
