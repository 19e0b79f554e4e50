/* Stand-in written for this project: the sign-in enums the program reads. */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/** What the sign-in page is asked to do when it opens. */
enum class LoginAction { TO_LOGIN, AUTO_LOGIN, LOGOUT }

/** How the member signed in. */
enum class LoginType { ACCOUNT, AUTO }

/** The request a sign-in result answers. */
enum class ApiAction(val action: String) { LOGIN("login"), AUTO_LOGIN("autoLogin") }

/** Why a sign-in was refused. */
enum class ErrorCode(val code: Int) { EMPTY_ACCOUNT(101) }
