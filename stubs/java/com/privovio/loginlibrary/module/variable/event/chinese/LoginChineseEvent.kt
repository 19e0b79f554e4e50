/* Stand-in written for this project: a sign-in event named in Chinese (logged to Flurry only). */
package com.privovio.loginlibrary.module.variable.event.chinese

import com.privovio.analytics.user.model.event.UserEvent

class LoginChineseEvent(name: String, parameters: Collection<Parameter>) : UserEvent(name, parameters)
