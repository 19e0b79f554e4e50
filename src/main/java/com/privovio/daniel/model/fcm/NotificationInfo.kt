/*
 * Carries a notification's target kind and its string parameter, parcelable so it can pass between
 * Android components.
 */
package com.privovio.daniel.model.fcm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotificationInfo(
    val commonTargetType: CommonTargetTypeEnum,
    val parameter: String
) : Parcelable
