/*
 * Shows a full-screen, undimmed dialog that highlights an anchor view and places a hint above it.
 * Callers chain newInstance, setAnchor and setListener before showing the dialog. The anchor must
 * be set before onViewCreated runs, or the dialog dismisses itself. After layout, a posted task
 * measures the anchor on screen and the visible window frame, passes the resulting rectangle to
 * the highlight layout and positions the hint. Clicks go to ReferenceGuideClickListener, which
 * reads listener and actionListener from this fragment.
 */
package com.dormenix.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import com.dormenix.layout.ReferenceGuideBinding
import com.dormenix.layout.ReferenceHintBinding
import com.dormenix.widget.BoundsHolder

/**
 * Full-screen guide dialog that highlights the anchor view and shows a hint above it.
 * Any click on the guide dismisses it.
 */
internal class AddReferenceGuideDialogFragment : DialogFragment() {
    /**
     * Assigned only through setListener; the click listener notifies it in onShow and then
     * dismisses the dialog.
     */
    internal var listener: ReferenceGuideListener? = null
        private set
    /**
     * Read by ReferenceGuideClickListener in onHide; when it is null, the notification is skipped
     * but the dialog is still dismissed.
     */
    internal var actionListener: ReferenceActionListener? = null
        private set
    private var anchor: View? = null
    private var binding: ReferenceGuideBinding? = null

    /**
     * Valid only from onCreateView until onDestroyView; outside that span it throws a
     * NullPointerException.
     */
    private val mBinding: ReferenceGuideBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ReferenceGuideBinding.inflate(inflater, container, false)
        // Lets the highlight layout extend under the system bars while keeping its insets stable.
        mBinding.highlightLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (dialog != null && dialog!!.window != null) {
            val window = dialog!!.window
            window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Turning off the light status bar appearance draws the status bar icons light.
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            controller.isAppearanceLightStatusBars = false
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no anchor the guide dismisses at once, but the click listener below is still
        // attached.
        if (anchor != null) {
            // Posted so that it runs after layout, when the anchor's screen position and the
            // window's visible frame are known.
            mBinding.highlightLayout.post {
                val rect = Rect()
                dialog?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
                val location = IntArray(2)
                anchor!!.getLocationOnScreen(location)
                // Example: an anchor at screen (40, 900) that is 200 wide, with a frame bottom of
                // 1800, gives bound (40, 900, 240, 1800) and a bottom margin of 1800 - 900 = 900.
                val bound = Rect(
                    location[0],
                    location[1],
                    anchor!!.width + location[0],
                    rect.bottom,
                )
                val holder = BoundsHolder(bound)
                mBinding.highlightLayout.setRectHighlight(holder, 0f)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                // Places the hint's bottom edge at the top of the anchor.
                params.bottomMargin = rect.bottom - bound.top
                val hint = ReferenceHintBinding.inflate(
                    layoutInflater, this@AddReferenceGuideDialogFragment.view as ViewGroup?, false
                )
                hint.root.layoutParams = params
                mBinding.highlightLayout.addView(hint.root)
            }
        } else dismiss()

        mBinding.highlightLayout.setOnClickListener(ReferenceGuideClickListener(this))
    }

    /**
     * Makes the dialog window fill the screen with no background and no dimming.
     */
    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        if (window != null) {
            val view = window.decorView
            // Clears the decor padding so the content reaches the window edges.
            view.setPadding(0, 0, 0, 0)
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.setBackgroundDrawable(null)
            val params = window.attributes
            params.dimAmount = 0f
            window.attributes = params
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed view hierarchy; mBinding must not be read after this.
        binding = null
    }

    /**
     * Returns this so calls can chain; it must run before the view is created, or the guide
     * dismisses.
     */
    fun setAnchor(anchor: View) = apply { this.anchor = anchor }

    fun setListener(listener: ReferenceGuideListener) = apply { this.listener = listener }

    companion object {
        fun newInstance() = AddReferenceGuideDialogFragment()
    }
}
