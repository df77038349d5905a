package com.dormenix.fragment

/**
 * Notified by [AddReferenceGuideDialogFragment] on
 * [com.dormenix.widget.ViewStateListener.onHide], before the guide dismisses itself.
 *
 * @see [ReferenceGuideListener]
 */
interface ReferenceActionListener {
    fun onActionConfirmed()
}
