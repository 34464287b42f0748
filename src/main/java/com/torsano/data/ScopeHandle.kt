/*
 * Names the owner, such as an activity, that asks for a scope container.
 */
package com.torsano.data

data class ScopeHandle(val id: String)
