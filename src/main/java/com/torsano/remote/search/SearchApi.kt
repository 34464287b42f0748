/*
 * The search API.
 */
package com.torsano.remote.search

interface SearchApi
