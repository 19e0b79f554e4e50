/*
 * An empty class with no members, constructible only inside this module.
 */
package com.privovio.daniel.service

class ApiServiceGetDtNo18219630Name1 internal constructor()
