/*
 * Declares an empty class that only this module can construct.
 */
package com.privovio.daniel.service

class ApiServiceGetDtNo16556318Name1 internal constructor()
