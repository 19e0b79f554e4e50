/*
 * Declares an empty class that only this module can construct.
 */
package com.privovio.daniel.service

class ApiServiceGetDtNo4969638Name1 internal constructor()
