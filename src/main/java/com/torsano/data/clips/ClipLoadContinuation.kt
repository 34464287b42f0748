/*
 * Carries the suspended state of loadClipFeed between suspension points, including its page token,
 * clip list, filter, cached feed, several Ref holders and three flags. On resume, it stores the
 * result and calls the owner's loadClipFeed again with itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.torsano.data.clips

import com.torsano.domain.clips.entities.ClipFeed
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class ClipLoadContinuation(
    private val owner: ClipRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var pageToken: Any? = null
    var clipList: Any? = null
    var lastClip: Any? = null
    var feedParams: Any? = null
    var nextPage: Any? = null
    var filter: Any? = null
    var cachedFeed: Any? = null
    var resultHolder: Ref.ObjectRef<*>? = null
    var currentClip: ClipFeed? = null
    var clipHolder: Ref.ObjectRef<*>? = null
    var feedHolder: Ref.ObjectRef<*>? = null
    var forceRefresh = false
    var fromCache = false
    var hasMore = false

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        // The flags and arguments here are fixed; the call gets its working state from this
        // object, which holds the fields above plus the stored result and label.
        @Suppress("UNCHECKED_CAST")
        val loadClipFeed = ClipRepository::loadClipFeed as
            (ClipRepository, Boolean, Boolean, Boolean, String?, String?, Any?, Continuation<Any?>) -> Any?
        return loadClipFeed(owner, false, false, false, null, null, null, this)
    }

    var result: Any? = null
    var label: Int = 0
}
