/*
 * The object graph of one scope container, as the scope manager hands it out.
 */
package com.torsano.ui.di.datasource

interface ScopeContainer
