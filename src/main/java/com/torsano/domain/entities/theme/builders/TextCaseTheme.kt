/*
 * How a themed text is cased: upper, lower, or as the text is given.
 */
package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.Serializable

@Serializable
enum class TextCaseTheme { UPPER, LOWER, DEFAULT }
