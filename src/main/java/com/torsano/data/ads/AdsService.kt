/*
 * The ads API service, over the remote API for the user in storage.
 */
package com.torsano.data.ads

import com.torsano.data.storage.UserService
import com.torsano.remote.api.RemoteApi

class AdsService(
    private val remoteApi: RemoteApi,
    private val userService: UserService,
)
