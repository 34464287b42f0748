/*
 * Remote source of stories, built from the stories and search APIs.
 */
package com.torsano.remote.story

import com.torsano.remote.api.RemoteApi
import com.torsano.remote.search.SearchApi

class StoryRemoteSource(remoteApi: RemoteApi, searchApi: SearchApi)
