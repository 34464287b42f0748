/*
 * What a clip was loaded from.
 */
package com.torsano.domain.settings.entities

enum class ClipSourceType { COLLECTION, CATEGORY, SEARCH, AD }
