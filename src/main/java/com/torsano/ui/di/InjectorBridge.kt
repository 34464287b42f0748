/*
 * The scope manager of the app graph: builds one ScopeComponent per container key on top of the
 * app component that created it, and keeps it for every later request under that key. It only
 * stores the component while the component is still being built, and reads it on the first
 * request.
 */
package com.torsano.ui.di

import com.torsano.data.ContainerKey
import com.torsano.data.ScopeHandle
import com.torsano.data.ScopeManager
import com.torsano.ui.di.datasource.ScopeContainer
import java.util.concurrent.ConcurrentHashMap

class InjectorBridge(private val component: StorytellerAppComponent) : ScopeManager {
    private val containers = ConcurrentHashMap<ContainerKey, ScopeComponent>()

    override fun containerOf(key: ContainerKey, handle: ScopeHandle): ScopeContainer =
        containers.getOrPut(key) { ScopeComponent(component, ClipsModule(), key) }

    override fun existingContainerOf(key: ContainerKey): ScopeContainer =
        containers[key] ?: error("No scope container for $key")

    override fun allComponents(): Collection<ScopeContainer> = containers.values.toList()
}
