/*
 * The API that stories and ads are fetched from.
 */
package com.torsano.remote.api

interface RemoteApi
