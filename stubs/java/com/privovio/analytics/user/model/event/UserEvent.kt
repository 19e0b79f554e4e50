/* Stand-in written for this project (no registry serves the maker's analytics library): a user
 * event as the program reads it, a name and its parameters. */
package com.privovio.analytics.user.model.event

abstract class UserEvent(val name: String, val parameters: Collection<Parameter>) {
    data class Parameter(val key: String, val value: String)
}
