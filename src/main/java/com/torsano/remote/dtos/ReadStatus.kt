/*
 * Whether a story, page or clip has been read.
 */
package com.torsano.remote.dtos

enum class ReadStatus { READ, UNREAD }
