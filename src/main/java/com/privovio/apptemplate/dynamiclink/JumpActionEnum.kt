/*
 * Dynamic link destinations; each one decides which DynamicLinkInfo fields get filled.
 */
package com.privovio.apptemplate.dynamiclink

enum class JumpActionEnum {
    JUMP_TO_MAIN,
    JUMP_TO_STOCK,
    JUMP_TO_INDEX,
    JUMP_TO_ARTICLE
}
