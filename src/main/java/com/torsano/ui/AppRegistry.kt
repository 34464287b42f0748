/*
 * The app registry of a scope graph, which the screens resolve their UI theme through.
 */
package com.torsano.ui

class AppRegistry
