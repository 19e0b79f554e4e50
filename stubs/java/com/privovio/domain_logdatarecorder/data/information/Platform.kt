/* Stand-in written for this project: the platform a usage log is recorded for. */
package com.privovio.domain_logdatarecorder.data.information

enum class Platform { Android }
