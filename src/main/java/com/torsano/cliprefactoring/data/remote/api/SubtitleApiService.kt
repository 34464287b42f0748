/*
 * The subtitles API that the remote subtitle source is built with; no job calls it yet.
 */
package com.torsano.cliprefactoring.data.remote.api

interface SubtitleApiService
