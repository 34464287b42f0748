/*
 * Loads stories from the stories API and the search API.
 */
package com.torsano.remote.story

import com.torsano.remote.api.RemoteApi
import com.torsano.remote.search.SearchApi

class StoryRemoteSource(private val remoteApi: RemoteApi, private val searchApi: SearchApi)
