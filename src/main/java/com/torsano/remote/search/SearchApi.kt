/*
 * The search API that the remote story source is built with.
 */
package com.torsano.remote.search

class SearchApi
