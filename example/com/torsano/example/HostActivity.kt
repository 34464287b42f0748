/*
 * The example host app's screen: it hands the SDK its ad module, initializes the SDK with the API
 * server's address and opens a collection in the clips player, printing every event the SDK sends
 * it. The player shows a bottom banner from the ad module under each clip.
 */
package com.torsano.example

import android.app.Activity
import android.os.Bundle
import com.torsano.EventListener
import com.torsano.Storyteller
import com.torsano.stubs.StandInAdModule

class HostActivity : Activity() {
    val events = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Storyteller.setAdModules(listOf(StandInAdModule()))
        Storyteller.initialize(this, "example-api-key", intent.getStringExtra(EXTRA_API_BASE_URL)!!)
        Storyteller.openCollection(this, intent.getStringExtra(EXTRA_COLLECTION_ID), EventListener { event ->
            events += event.error::class.java.simpleName
            println("host got event: ErrorEvent(${event.error::class.java.simpleName})")
        }, adConfiguration = Storyteller.StorytellerClipsAdConfiguration(preRollEnabled = false))
    }

    companion object {
        const val EXTRA_API_BASE_URL = "apiBaseUrl"
        const val EXTRA_COLLECTION_ID = "collectionId"
    }
}
