/*
 * The pager's dependency that the app graph and each scope graph provide.
 */
package com.torsano.ui.pager

class Dependency
