/*
 * Hands out the object graph of each scope container, creating it on first request and keeping it
 * for later requests under the same key.
 */
package com.torsano.data

import com.torsano.ui.di.datasource.ScopeContainer

interface ScopeManager {
    fun containerOf(key: ContainerKey, handle: ScopeHandle): ScopeContainer

    /** Throws IllegalStateException when no container was made for the key. */
    fun existingContainerOf(key: ContainerKey): ScopeContainer

    fun allComponents(): Collection<ScopeContainer>
}
