package com.privovio.daniel.model.fcm

import java.io.Serializable

/**
 * A received notification as the notification's tap hands it to WelcomeActivity. targetType and
 * commonTargetType are 0 when the message had none; parameter holds the target's JSON.
 */
data class Payload(
    val analyticsId: Int,
    val message: String,
    val commonParameter: String,
    val commonTargetType: Int,
    val parameter: String,
    val sn: Int,
    val targetType: Int,
    val title: String
) : Serializable
