/*
 * The thumbnails of a clip in the older clip shape: the same as ThumbnailsModel.
 */
package com.torsano.remote.dtos

import com.torsano.cliprefactoring.data.remote.response.clip.ThumbnailsModel

typealias ThumbnailsDto = ThumbnailsModel
