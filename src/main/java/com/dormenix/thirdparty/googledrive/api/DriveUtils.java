/*
 * Declares no members and adds no behaviour to the package.
 */
package com.dormenix.thirdparty.googledrive.api;

class DriveUtils {
}
