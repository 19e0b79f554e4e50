/*
 * An empty class whose internal constructor limits creation to this module.
 */
package com.privovio.daniel.service

class ApiServiceGetDtNo4912905Name1 internal constructor()
