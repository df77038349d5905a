/*
 * Dismisses and clears the activity's loading HUD once a reading-list lookup returns, then either
 * shows a paper-not-found toast or posts the request as a sticky event and finishes H5Activity.
 */
package com.dormenix.webview

import com.dormenix.R
import com.dormenix.common.ResultCallback
import com.dormenix.readinglist.ReadingListItemRequest
import com.dormenix.utilities.EventBusHelper
import com.dormenix.utilities.Toaster

class PaperLoadCallback(
    private val activity: H5Activity
) : ResultCallback<ReadingListItemRequest> {

    override fun onResult(request: ReadingListItemRequest, e: Exception?) {
        activity.loadingHud?.dismiss()
        activity.loadingHud = null
        if (request.reading == null) {
            Toaster.showToastById(R.string.paper_not_found)
            return
        }
        EventBusHelper.postStickyEvent(request)
        activity.finish()
    }
}
