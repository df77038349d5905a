/*
 * Maps the highlight layout's show and hide callbacks to the guide's two listeners, notifying
 * first and then dismissing the dialog.
 */
package com.dormenix.fragment

import com.dormenix.widget.ViewStateListener

internal class ReferenceGuideClickListener(private val dialog: AddReferenceGuideDialogFragment) :
    ViewStateListener {
    override fun onShow() {
        dialog.listener?.onDismissed()
        dialog.dismiss()
    }

    override fun onHide() {
        dialog.actionListener?.onActionConfirmed()
        dialog.dismiss()
    }
}
