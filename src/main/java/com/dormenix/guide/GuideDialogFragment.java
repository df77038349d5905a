/*
 * Shows a full-screen, undimmed overlay that circles an anchor view and/or frames a target view
 * with a rectangle, then places an explanatory card for one of five guide steps beside it. A
 * caller builds it with newInstance, chains setAnchor, setTargetView and setOnGuideClickListener,
 * then shows it. onViewCreated measures those views on screen and passes their coordinates to
 * showGuide. showGuide fills the card by step number, sizes and positions it, and after layout
 * lines an arrow up with the highlighted view's centre. The action button dismisses the dialog and
 * then reports the source and step to the listener.
 */
package com.dormenix.guide;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.dormenix.R;
import com.dormenix.common.WebViewJavascriptInterface;
import com.dormenix.databinding.GuideBinding;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.StringHelper;
import com.dormenix.widget.BoundsHolder;
import com.dormenix.widget.PointInfo;

import lookup.StringLookup;

public class GuideDialogFragment extends DialogFragment {

    public static final String ARG_SOURCE = WebViewJavascriptInterface.decode("");

    public static final String ARG_KEY_NAME = StringLookup.decode("");

    public static final String ARG_POSITION = WebViewJavascriptInterface.decode("");

    private GuideBinding binding;

    /**
     * Optional view to circle; its measurements place the card unless a target view is also set.
     */
    private View anchorView;

    /**
     * Optional view to frame with a rectangle; when set, its measurements replace the anchor's for
     * card placement.
     */
    private View targetView;

    private static final String KEY_STATE = StringLookup.decode("");

    private static final String KEY_TYPE = WebViewJavascriptInterface.decode("");

    /**
     * Called after the action button dismisses the dialog; may be null, in which case nothing is
     * reported.
     */
    GuideActionListener listener;


    /**
     * Source and step go into the arguments bundle, which the framework restores with the
     * fragment; the views and listener set afterwards are plain fields and are not part of it.
     */
    public static GuideDialogFragment newInstance(String source, int position) {
        Bundle args = new Bundle();
        args.putString(StringLookup.decode(""), source);
        args.putInt(WebViewJavascriptInterface.decode(""), position);
        GuideDialogFragment fragment = new GuideDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each setter returns this so calls can be chained after newInstance.
     */
    public GuideDialogFragment setAnchor(View anchor) {
        this.anchorView = anchor;
        return this;
    }

    public GuideDialogFragment setTargetView(View target){
        this.targetView = target;
        return this;
    }

    public GuideDialogFragment setOnGuideClickListener(GuideActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog, and window setup is then
        // skipped.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            if (window != null) {
                // 设置窗口背景为透明，这通常用于消除默认的对话框背景，以便于自定义背景
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                getDialog().setCanceledOnTouchOutside(false);
                // Consuming the back key, together with disabling outside touches, means neither
                // cancels the dialog; it closes through the click listeners set in onViewCreated
                // and showGuide.
                getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                });
            }
        }
        binding = GuideBinding.inflate(inflater, container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments there is no step to show, so the dialog closes itself; the state-loss
        // variant avoids an exception if state was already saved.
        if (arguments == null) {
            dismissAllowingStateLoss();
            return;
        }
        String source = arguments.getString(StringLookup.decode(""), WebViewJavascriptInterface.decode(""));
        // A missing key yields -1, and a negative step or an empty source both dismiss the dialog
        // below.
        int type = arguments.getInt(StringLookup.decode(""), -1);
        if (type < 0 || StringHelper.isNullOrEmpty(source)) {
            dismissAllowingStateLoss();
            return;
        }
        // These stay zero when neither view is set, and showGuide then positions the card from
        // zeros.
        int y = 0;
        int x = 0;
        int height = 0;
        int width = 0;
        if (anchorView != null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // getLocationOnScreen counts from the screen top; subtracting the top of the window's
            // visible frame measures y below that edge instead, e.g. screen y 300 with frame top
            // 80 becomes 220.
            location[1]-=getStatusBarHeight(anchorView);
            x = location[0] + anchorView.getWidth() / 2;
            int centerY = location[1] + anchorView.getHeight() / 2;
            y = location[1];
            // Despite its name, height holds the view's bottom edge y, which showGuide uses as the
            // card's top margin for steps 0 to 3.
            height = location[1] + anchorView.getHeight();
            width = anchorView.getWidth();
            Point center = new Point(x, centerY);
            // The radius is half the larger side plus 2dp; e.g. a 100x40 px anchor with dpToPx(2)
            // returning 4 gives 50 + 4 = 54.
            int radius = Math.max(anchorView.getWidth(),anchorView.getHeight()) / 2 +AndroidUtils.dpToPx(2);
            PointInfo pointInfo = new PointInfo(center,radius);
            binding.highlightView.setCircleHighlight(pointInfo);
        }
        // When both views are set, the target's values overwrite the anchor's x, y, height and
        // width, so card placement follows the target.
        if(targetView!=null){
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            location[1]-=getStatusBarHeight(targetView);
            x = location[0] + targetView.getWidth() / 2;
            y = location[1] ;
            height = location[1] + targetView.getHeight();
            width = targetView.getWidth();

            int paddingW = 0;
            int paddingH = 0;
            // Steps 3 and 4 use negative padding, shrinking the rectangle 6dp inside each edge;
            // other steps grow it 2dp sideways and 4dp vertically. At 3 px per dp, a 200x100 px
            // target becomes 164x64 for steps 3 and 4 and 212x124 otherwise.
            boolean negetive = type == 3||type == 4;
            if(negetive){
                paddingW = -1 * AndroidUtils.dpToPx(6);
                paddingH = -1 * AndroidUtils.dpToPx(6);
            }else{
                paddingW = AndroidUtils.dpToPx(2);
                paddingH = AndroidUtils.dpToPx(4);
            }
            Rect rect = new Rect(
                    location[0]-paddingW,
                    location[1]-paddingH,
                    location[0]+targetView.getWidth()+paddingW,
                    location[1]+targetView.getHeight()+paddingH
            );

            BoundsHolder boundsHolder = new BoundsHolder(rect);
            binding.highlightView.setRectHighlight(boundsHolder,AndroidUtils.dpToPx(6));
        }





        binding.highlightView.setOnClickListener(new HideAnimatorListener(this,source,type));
        showGuide(source, type, width, x, y,height);
    }

    /**
     * position is the step value read as type in onViewCreated; x is the highlighted view's
     * horizontal centre, y its top and height its bottom edge, all measured below the visible
     * frame's top edge.
     */
    private void showGuide(String source, int position, int targetViewWidth,int x, int y,int height) {
        if (getContext() == null && getActivity() != null) {
            dismissAllowingStateLoss();
            return;
        }
        binding.dotIndicator.setDotCount(4);
        DisplayMetrics displayMetrics = new DisplayMetrics();

        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screeWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.guideContainer.getLayoutParams();
        // The card takes three quarters of the screen width, e.g. 810 px on a 1080 px screen; the
        // posted runnable compares this width with the target width.
        params.width = (int) (screeWidth*0.75);
        boolean showDot = true;
        // Steps 0 to 3 place the card below the highlighted view by using its bottom edge as the
        // top margin; 0 and 1 align it to the end and 2 and 3 to the start, each with a 12dp side
        // margin.
        if (position == 0) {
            binding.ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_add_paper, requireContext().getTheme()));
            binding.tvTitle.setText(R.string.guide_add_paper_title);
            binding.tvContent.setText(R.string.guide_add_paper_content);
            binding.dotIndicator.setSelectedIndex(0);
            binding.btnAction.setText(R.string.next);
            params.topMargin = height;
            params.gravity = Gravity.END;
            params.setMarginEnd(AndroidUtils.dpToPx(12));
        } else if (position == 1) {
            binding.ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_guide_folder, requireContext().getTheme()));
            binding.tvTitle.setText(R.string.guide_check_collection_title);
            binding.tvContent.setText(R.string.guide_check_collection_content);
            binding.dotIndicator.setSelectedIndex(1);
            binding.btnAction.setText(R.string.next);
            params.topMargin = height;
            params.gravity = Gravity.END;
            params.setMarginEnd(AndroidUtils.dpToPx(12));
        } else if (position == 2) {
            binding.ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_guide_search, requireContext().getTheme()));
            binding.tvTitle.setText(R.string.guide_search_paper_title);
            binding.tvContent.setText(R.string.guide_search_paper_content);
            binding.dotIndicator.setSelectedIndex(2);
            binding.btnAction.setText(R.string.next);
            params.topMargin = height;
            params.gravity = Gravity.START;
            params.setMarginStart(AndroidUtils.dpToPx(12));
        } else if (position == 3) {
            binding.ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_guide_reading, requireContext().getTheme()));
            binding.tvTitle.setText(R.string.guide_start_reading_title);
            binding.tvContent.setText(R.string.guide_start_reading_content);
            binding.dotIndicator.setSelectedIndex(3);
            String buttonText;
            // The button text depends on whether source equals a decoded key; step 4 below makes
            // the same kind of comparison for its content text and its dot indicator.
            if (StringLookup.decode("").equals(source)) {
                buttonText = getString(R.string.got_it);
            } else {
                buttonText = getString(R.string.to_read);
            }
            binding.btnAction.setText(buttonText);
            params.topMargin = height;
            params.gravity = Gravity.START;
            params.setMarginStart(AndroidUtils.dpToPx(12));
        }else if(position ==4){
            binding.ivIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_guide_language, requireContext().getTheme()));
            binding.tvTitle.setText(R.string.guide_ai_translation_title);
            binding.tvContent.setText(WebViewJavascriptInterface.decode("").equals(source) ? R.string.guide_ai_translation_content_for_not_login: R.string.guide_ai_translation_content);
            if(StringLookup.decode("").equals(source)){
                binding.dotIndicator.setVisibility(View.INVISIBLE);
            }else{
                binding.dotIndicator.setSelectedIndex(4);
            }
            binding.btnAction.setText(R.string.got_it);
            showDot = false;
            // Step 4 instead anchors the card to the bottom so its lower edge meets the
            // highlighted view's top: bottomMargin is screen height minus y, e.g. 2400 - 2000 =
            // 400 px. It also sets showDot to false so the bottom arrow is used.
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = screenHeight-y;
        }

        // The listener runs after dismissAllowingStateLoss and receives the original source and
        // step.
        binding.btnAction.setOnClickListener(v->{
            dismissAllowingStateLoss();
            if(listener!=null){
                listener.onGuideAction(source,position);
            }
        });
        // Copied into a final local so the lambda can capture it.
        final boolean showDot1 = showDot;
        binding.guideContainer.setLayoutParams(params);
        // Posted so it runs after the new layout params take effect, because the arrow needs the
        // container's real width and screen position.
        binding.guideContainer.post(() -> {

            LinearLayout.LayoutParams dotParam;
            // showDot picks which arrow to place: the top arrow for steps 0 to 3, the bottom arrow
            // for step 4.
            if(showDot1) {
                dotParam = (LinearLayout.LayoutParams) binding.arrowTop.getLayoutParams();
            }else{
                dotParam = (LinearLayout.LayoutParams) binding.arrowBottom.getLayoutParams();
            }
                int w = binding.guideContainer.getWidth();
                // If the card is no wider than the highlighted view, the arrow is simply centred
                // with no side margins.
                if(w <= targetViewWidth){
                    dotParam.gravity = Gravity.CENTER_HORIZONTAL;
                    dotParam.leftMargin =0;
                    dotParam.rightMargin =0;
                }else {
                    int[] locationGuide = new int[2];
                    binding.guideContainer.getLocationOnScreen(locationGuide);
                    // Otherwise the arrow's left margin is the target centre relative to the card
                    // minus half of 15dp, clamped to between 10dp and the card width minus 10dp.
                    // At 3 px per dp, x 900 and card left 270 give 630 - 22 = 608, which lies
                    // within 30..780 for an 810 px card.
                    int centerInGuide = x - locationGuide[0];
                    int left = centerInGuide - (int) (AndroidUtils.dpToPx(15) * 0.5);
                    int minLeft = AndroidUtils.dpToPx(10);

                    int maxRight = binding.guideContainer.getWidth() - AndroidUtils.dpToPx(10);
                    if(left<minLeft){
                        left = minLeft;
                    }
                    dotParam.leftMargin = left <=maxRight?left:maxRight;
                }
                if(showDot1) {
                    binding.arrowTop.setLayoutParams(dotParam);
                    binding.arrowTop.setVisibility(View.VISIBLE);
                }else{
                    binding.arrowBottom.setLayoutParams(dotParam);
                    binding.arrowBottom.setVisibility(View.VISIBLE);
                }
        });
        binding.guideContainer.setVisibility(View.VISIBLE);
        binding.guideContainer.setOnClickListener(v -> {
            // 这里使用 onClick 的空实现来拦截内部视图的点击事件，阻止它们传播到对话框的背景上。
            // 留空的原因是我们只是想要拦截点击事件，并不需要在内部点击时执行任何具体的操作。
        });
    }

    /**
     * Returns the top of the window's visible display frame, used as the offset between screen and
     * window y coordinates.
     */
    private int getStatusBarHeight(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // 将窗口背景的变暗程度设为 0
                WindowManager.LayoutParams params = window.getAttributes();
                // dimAmount 0 removes the default dim behind the dialog, and MATCH_PARENT makes
                // the window span the screen that the coordinates were measured on.
                params.dimAmount = 0f;
                window.setAttributes(params);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the destroyed view hierarchy is not retained; nothing may use
        // binding after this.
        binding = null;
    }
}
