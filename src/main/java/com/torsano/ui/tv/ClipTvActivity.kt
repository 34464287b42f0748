/*
 * The clip player's activity on TVs. So far only the class its launch intent names; it takes the
 * collection, the clip, the result receiver and the analytics context as extras.
 */
package com.torsano.ui.tv

import androidx.activity.ComponentActivity

class ClipTvActivity : ComponentActivity()
