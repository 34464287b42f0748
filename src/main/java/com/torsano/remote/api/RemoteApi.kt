/*
 * The stories REST API.
 */
package com.torsano.remote.api

interface RemoteApi
