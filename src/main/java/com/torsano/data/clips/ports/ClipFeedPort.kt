/*
 * The in-memory clip feed state the clip repository and the clip selection read and update.
 */
package com.torsano.data.clips.ports

interface ClipFeedPort
