/*
 * Controls the background work that interactions start.
 */
package com.torsano.data.interactions.daemons

class InteractionsDaemonController
