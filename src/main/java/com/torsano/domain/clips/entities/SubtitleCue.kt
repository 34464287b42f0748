/*
 * One cue of a subtitle file: its optional id, start and end times as written, and its text.
 */
package com.torsano.domain.clips.entities

data class SubtitleCue(val id: String?, val startTime: String, val endTime: String, val text: String)
