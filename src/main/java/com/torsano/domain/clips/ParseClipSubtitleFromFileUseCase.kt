/*
 * Reads a subtitle file line by line on the IO dispatcher and builds cues with a small state
 * machine. A line containing the arrow opens a cue with its times, the lines after it gather text,
 * and a blank or header line closes it. Any read or parse failure is logged and yields an empty
 * list, never partial cues.
 */
package com.torsano.domain.clips

import com.torsano.data.platform.LoggingService
import com.torsano.domain.clips.entities.SubtitleCue
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Holds the IO dispatcher and logging service used for subtitle parsing.
 */
internal class ParseClipSubtitleFromFileUseCase(
	val ioDispatcher: CoroutineDispatcher,
	val loggingService: LoggingService
) {
	/**
	 * Parses a WebVTT subtitle file into cues; returns an empty list if reading fails.
	 */
	suspend fun parseSubtitleFile(filePath: String): List<SubtitleCue> =
		withContext(ioDispatcher) {
			val cues = mutableListOf<SubtitleCue>()
			var currentCueId: String? = null
			var currentStartTime: String? = null
			var currentEndTime: String? = null
			val textBuilder = StringBuilder()
			var isInCue = false

			try {
				File(filePath).forEachLine { line ->
					when {
						// A cue closes only if it gathered text. A timing line followed directly
						// by a blank line keeps its times pending until the next timing line
						// replaces them.
						line.startsWith("WEBVTT") || line.isBlank() -> {
							if (isInCue && textBuilder.isNotEmpty()) {
								cues.add(
									SubtitleCue(
										id = currentCueId,
										startTime = currentStartTime!!,
										endTime = currentEndTime!!,
										text = textBuilder.toString().trim(),
									)
								)
								currentCueId = null
								currentStartTime = null
								currentEndTime = null
								isInCue = false
								textBuilder.clear()
							}
						}
						line.contains("-->") -> {
							// Splits on the arrow with surrounding spaces, so "00:01.000 -->
							// 00:02.500" gives start "00:01.000" and end "00:02.500". Without that
							// spacing only one part exists and times[1] throws into the catch.
							val times = line.split(" --> ")
							currentStartTime = times[0].trim()
							currentEndTime = times[1].trim()
							isInCue = true
						}
						else -> {
							if (isInCue) {
								// Text lines are joined with newlines, and the later trim drops
								// the last one.
								textBuilder.append(line.trim()).append("\n")
							} else {
								// Outside a cue, a nonblank line becomes the next cue's id, and a
								// later such line overwrites it.
								currentCueId = line.trim()
							}
						}
					}
				}
			} catch (e: Exception) {
				loggingService.logE("Failed to parse subtitle file", exception = e)
				return@withContext emptyList()
			}

			// Flushes the final cue when the file ends without a trailing blank line.
			if (textBuilder.isNotEmpty() && currentStartTime != null && currentEndTime != null) {
				cues.add(
					SubtitleCue(
						id = currentCueId,
						startTime = currentStartTime!!,
						endTime = currentEndTime!!,
						text = textBuilder.toString().trim()
					)
				)
			}

			cues
		}
}
