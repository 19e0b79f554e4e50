package com.privovio.daniel.repository.exception

/**
 * An error answer from the back end: the code and message it returned. Screens show these two in
 * a toast instead of the retry dialog they show for other failures.
 */
class CmoneyErrorException(val errorCode: Int, val errorMessage: String) : Exception(errorMessage)
