/*
 * The pager's repository of a content source; the story pages keep it for their stories.
 */
package com.torsano.data

class PagerRepository
