/*
 * The key of one DI scope container, such as a collection's or a search's. Serializable, so a screen
 * can be started with it.
 */
package com.torsano.data

interface ContainerKey : java.io.Serializable
