package com.privovio.daniel.indexpicking.recontructure.model

/**
 * Log tag, private to this file.
 */
private const val TAG = "IndicatorViewModel"
