/*
 * The local and remote subtitle sources of a subtitle repository, over the app context and the
 * subtitles API; no job calls them yet.
 */
package com.torsano.cliprefactoring.data.datasource.subtitle

import android.content.Context
import com.torsano.cliprefactoring.data.remote.api.SubtitleApiService

class SubtitleLocalDataSource(context: Context)

class SubtitleRemoteDataSource(subtitleApiService: SubtitleApiService)
