/*
 * Downloads a subtitle file through the repository on its I/O dispatcher, then parses it into cues
 * on the parser use case's dispatcher.
 */
package com.torsano.domain.clips

import com.torsano.domain.clips.entities.SubtitleCue
import com.torsano.domain.clips.ports.ClipsRepository
import kotlinx.coroutines.withContext

internal class LoadClipSubtitlesUseCase(
    private val clipsRepository: ClipsRepository,
    private val parseClipSubtitleFromFileUseCase: ParseClipSubtitleFromFileUseCase,
) {
    suspend fun loadSubtitles(url: String): List<SubtitleCue> {
        // A null download yields an empty list without parsing, so callers never receive null.
        val subtitlesFile = downloadSubtitleFileTask(url) ?: return emptyList()
        return parseSubtitleFileTask(subtitlesFile)
    }

    private suspend fun downloadSubtitleFileTask(url: String): String? =
        with(clipsRepository
                as com.torsano.data.clips.ClipRepository) {
            withContext(ioDispatcher) {
                downloadSubtitleFile(url)
            }
        }

    // Parse the subtitles file into subtitle cues.
    private suspend fun parseSubtitleFileTask(subtitlesFile: String): List<SubtitleCue> {
        // Parsing switches to the parser's own dispatcher, independent of the repository
        // dispatcher used for the download.
        return withContext(parseClipSubtitleFromFileUseCase.ioDispatcher) {
            parseClipSubtitleFromFileUseCase.parseSubtitleFile(subtitlesFile)
        }
    }
}
