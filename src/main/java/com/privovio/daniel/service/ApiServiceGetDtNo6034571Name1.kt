/*
 * Declares a memberless class whose constructor is internal to this module.
 */
package com.privovio.daniel.service

class ApiServiceGetDtNo6034571Name1 internal constructor()
