package com.dormenix.webview

import com.dormenix.R
import com.dormenix.common.ResultCallback
import com.dormenix.readinglist.ReadingListItemRequest
import com.dormenix.utilities.EventBusHelper
import com.dormenix.utilities.Toaster

class PaperLoadCallback(
    private val activity: H5Activity
) : ResultCallback<ReadingListItemRequest> {

    override fun onPaperLoaded(request: ReadingListItemRequest, e: Exception?) {
        H5Activity.getProgressHud(activity)?.dismiss()
        H5Activity.setProgressHud(activity, null)
        if (request.reading == null) {
            Toaster.showToastById(R.string.paper_not_found)
            return
        }
        EventBusHelper.postStickyEvent(request)
        activity.finish()
    }
}
