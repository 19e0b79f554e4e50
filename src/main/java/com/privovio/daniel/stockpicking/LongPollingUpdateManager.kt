/*
 * Declares an empty class with no members, state or behavior.
 */
package com.privovio.daniel.stockpicking

class LongPollingUpdateManager
