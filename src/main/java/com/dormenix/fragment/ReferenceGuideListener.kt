package com.dormenix.fragment

/**
 * Notified by [AddReferenceGuideDialogFragment] on
 * [com.dormenix.widget.ViewStateListener.onShow], before the guide dismisses itself.
 *
 * @see [ReferenceActionListener]
 */
interface ReferenceGuideListener {
    fun onDismissed()
}
