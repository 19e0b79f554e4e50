/*
 * Stand-in written for this project (stubs/): the failure a custom-group request ends in.
 */
package com.privovio.cunstomgroup.model.group.exception

class CustomGroupApiErrorException(message: String, cause: Throwable? = null) : Exception(message, cause)
