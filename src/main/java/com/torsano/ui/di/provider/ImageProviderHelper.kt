/*
 * Image loading help handed to the clip repository.
 */
package com.torsano.ui.di.provider

class ImageProviderHelper
