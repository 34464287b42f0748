/*
 * Holds the saved locals of a suspended countClipsById call, namely the repository, an iterator
 * and an index, and resumes that call by re-entering the owner with itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.torsano.data.clips

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ClipFeedContinuation(
    private val owner: ClipRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var repository: ClipRepository? = null
    var iterator: kotlin.collections.Iterator<*>? = null
    var index = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing Integer.MIN_VALUE sets the top bit of label before countClipsById is re-entered
        // with this object.
        label = label or Integer.MIN_VALUE
        // The suspend function is called as the compiled method it is: its arguments, then this
        // continuation.
        @Suppress("UNCHECKED_CAST")
        val countClipsById = ClipRepository::countClipsById as (ClipRepository, List<String>?, Continuation<Any?>) -> Any?
        return countClipsById(owner, null, this)
    }

    var result: Any? = null
    var label: Int = 0
}
