/*
 * Where the clip use cases get clips and their viewed state from.
 */
package com.torsano.cliprefactoring.domain.repository

interface ClipRepository
