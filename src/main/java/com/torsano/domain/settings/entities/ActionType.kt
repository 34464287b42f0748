/*
 * Where an ad call-to-action leads.
 */
package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

@Serializable
enum class ActionType { WEB, IN_APP, EXTERNAL_APP, STORE, SHEET }
