/*
 * Tracks how a request to open a tile or a clip is getting on, from Loading to Prepared or Failed.
 * Tile states and clip states sit in two separate sealed families, so a when over one family
 * covers all its cases without the other's. A Prepared state pairs the clip id with the
 * ContainerKey scope to open it in.
 */
package com.torsano.ui.list.clips

import android.view.View
import com.torsano.data.ContainerKey

sealed class OpenPreparations {
    sealed class OpenTilePreparations : OpenPreparations() {
        data class Loading(val itemView: View?, val clipId: String) : OpenTilePreparations()
        data class Prepared(
            val clipId: String,
            val itemView: View?,
            val scope: ContainerKey
        ) : OpenTilePreparations()

        data class Failed(val error: java.lang.Exception) : OpenTilePreparations()
    }

    sealed class OpenClipPreparations : OpenPreparations() {
        /**
         * The clip id can be null while loading, but Prepared always carries one.
         */
        data class Loading(val clipId: String?, val isExternal: Boolean) : OpenClipPreparations()
        data class Prepared(
            val clipId: String,
            val scope: ContainerKey,
            val initialCategory: String?
        ) : OpenClipPreparations()

        data class Failed(val error: java.lang.Exception) : OpenClipPreparations()
    }
}
