/*
 * Stand-in written for this project (stubs/): where the community's videos come from.
 */
package com.privovio.community.page.video

/** Paid: the video section is for paying users only. */
enum class VideoSource { Paid }
