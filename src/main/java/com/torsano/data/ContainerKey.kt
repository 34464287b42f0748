/*
 * The key of one DI scope container, such as a collection's or a search's.
 */
package com.torsano.data

interface ContainerKey
