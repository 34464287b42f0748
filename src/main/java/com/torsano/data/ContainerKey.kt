/*
 * Names one scope container of the object graph, such as one clips list or one player session. Two
 * keys with the same id reach the same container.
 */
package com.torsano.data

data class ContainerKey(val id: String)
