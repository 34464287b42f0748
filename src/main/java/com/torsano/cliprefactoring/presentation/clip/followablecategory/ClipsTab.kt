/*
 * The clip tabs of a category screen: its latest clips and its most liked ones.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

enum class ClipsTab { Latest, Popular }
