/*
 * Stand-in written for this project: the time events the repositories hold on to. The program
 * only builds it.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager

interface AdditionalInformationTimeEventDataSource

@Suppress("unused")
class AdditionalInformationTimeEventDataSourceImpl(
    private val timeEventManager: TimeEventManager,
) : AdditionalInformationTimeEventDataSource
