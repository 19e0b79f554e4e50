/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.additioninformationrevisit.service

/** The first path segment of the additional-information service on the back end. */
data class ServicePath(val serverName: String = "AdditionInformationRevisit")
