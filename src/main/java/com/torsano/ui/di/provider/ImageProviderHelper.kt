/*
 * Image-loading helper handed to the clip repository with the shared module.
 */
package com.torsano.ui.di.provider

class ImageProviderHelper
