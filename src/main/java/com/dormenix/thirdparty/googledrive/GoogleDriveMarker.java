/*
 * Package-private interface declaring no methods or constants.
 */
package com.dormenix.thirdparty.googledrive;

interface GoogleDriveMarker {
}
