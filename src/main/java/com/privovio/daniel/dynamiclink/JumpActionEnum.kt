/*
 * Lists the kinds of destination a dynamic link can request.
 */
package com.privovio.daniel.dynamiclink

/**
 * 將要Jump Page
 */
enum class JumpActionEnum {
    JUMP_TO_MAIN,
    JUMP_TO_STOCK,
    JUMP_TO_INDEX,
    JUMP_TO_ARTICLE
}
