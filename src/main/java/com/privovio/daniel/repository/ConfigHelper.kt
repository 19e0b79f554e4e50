/*
 * Abstract config helper type that RepositoryFactory passes to the helper builder.
 */
package com.privovio.daniel.repository

import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper

abstract class ConfigHelper : AdditionalInformationConfigHelper()
