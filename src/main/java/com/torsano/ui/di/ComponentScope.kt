/*
 * Marks an object graph that scoped factories can be invoked with.
 */
package com.torsano.ui.di

interface ComponentScope
