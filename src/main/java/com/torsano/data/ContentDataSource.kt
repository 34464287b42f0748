/*
 * The content source of a scope container that the onboarding screen reads its stories from.
 */
package com.torsano.data

class ContentDataSource
