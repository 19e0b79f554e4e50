package com.privovio.apptemplate.indexpicking

/**
 * Private to this file.
 */
private const val TAG = "IndicatorFragment"
