/*
 * Names one clips feed: its id and its kind.
 */
package com.torsano.cliprefactoring.domain.model.clip

data class ClipKey(val id: String, val type: Type) {
    sealed class Type {
        data object Default : Type()
    }
}
