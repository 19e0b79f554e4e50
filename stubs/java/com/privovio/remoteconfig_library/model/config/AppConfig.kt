/* Stand-in written for this project: the app status the launch screen acts on. */
package com.privovio.remoteconfig_library.model.config

data class AppConfig(val appStatus: AppStatus)

sealed class AppStatus(val announcement: String) {
    class IsInMaintain(announcement: String) : AppStatus(announcement)
    object IsUnderReview : AppStatus("")
    class NeedUpdate(announcement: String) : AppStatus(announcement)
    class SuggestUpdate(announcement: String) : AppStatus(announcement)
    object CanUse : AppStatus("")
}
