/*
 * The theme the player is drawn with.
 */
package com.torsano.domain.entities.theme.builders

class UiTheme
