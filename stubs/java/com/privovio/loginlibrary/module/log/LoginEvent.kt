/* Stand-in written for this project: the sign-in events the stand-in sign-in page reports. */
package com.privovio.loginlibrary.module.log

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent

class LoginEvent(name: String, parameters: Collection<Parameter>) : UserEvent(name, parameters)

interface LoginEventListener {
    fun onLogChinese(event: LoginChineseEvent)
    fun onLogEvent(event: LoginEvent)
}
