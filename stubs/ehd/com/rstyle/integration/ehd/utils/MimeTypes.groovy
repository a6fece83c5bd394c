/*
 * Stand-in for the MimeTypes enum of R-Style's EHD library, which is not served here. It holds
 * only the constant that the emulator names.
 */
package com.rstyle.integration.ehd.utils

enum MimeTypes {
    ZIP
}
