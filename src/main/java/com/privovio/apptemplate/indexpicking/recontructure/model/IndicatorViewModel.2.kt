package com.privovio.apptemplate.indexpicking.recontructure.model

/**
 * File-private, so other files may declare their own TAG.
 */
private const val TAG = "IndicatorViewModel"
