package com.dormenix.search;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.dormenix.common.AppConfig;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.layout.PopupReadingMenuBinding;
import com.dormenix.utilities.ShareUtils;

import java.io.File;

public class ReadingDataPopupMenu {

    private SearchCallback listener;
    private View anchorView;

    private ReadingData readingData;
    private int position = -1;
    private int popupWidth, popupHeight;
    private boolean hideActions;

    public ReadingDataPopupMenu setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public ReadingDataPopupMenu setHideActions(boolean hideActions) {
        this.hideActions = hideActions;
        return this;
    }

    public ReadingDataPopupMenu setReadingData(ReadingData readingData) {
        this.readingData = readingData;
        return this;
    }

    public ReadingDataPopupMenu setPosition(int position) {
        this.position = position;
        return this;
    }

    public ReadingDataPopupMenu setListener(SearchCallback listener) {
        this.listener = listener;
        return this;
    }

    public static String xorDecode(Object obj) {
        String str = (String) obj;
        int i = 0;
        int length = str.length();
        char[] cArr = new char[length];
        for (int length2 = str.length() - 1; length2 >= 0; length2--) {
            i = length2 - 1;
            cArr[length2] = (char) (str.charAt(length2) ^ 42);
            if (i < 0) {
                break;
            }
            length2 = i;
            cArr[i] = (char) (str.charAt(i) ^ '/');
        }
        return new String(cArr);
    }

    public void show(Fragment fragment) {
        if (fragment.getActivity() == null || readingData == null || anchorView == null || position < 0 || listener == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        popupWidth = (int) (displayMetrics.widthPixels * 0.45);
        popupHeight = -2;
        PopupReadingMenuBinding binding = PopupReadingMenuBinding.inflate(fragment.getActivity().getLayoutInflater(), (ViewGroup) fragment.getView(), false);
        PopupWindow popupWindow = new PopupWindow(fragment.getActivity());
        popupWindow.setContentView(binding.getRoot());
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(popupHeight);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setElevation(16);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        boolean shareUrl = readingData.canShareWithUrl();
        boolean shareFile = readingData.canShareWithFile();
        if (shareFile) {
            binding.shareFileItem.setVisibility(View.VISIBLE);
        }
        if (AppConfig.shareHidden) {
            binding.shareLinkItem.setVisibility(View.GONE);
        } else if (shareUrl) {
            binding.shareLinkItem.setVisibility(View.VISIBLE);
        }
        if (hideActions) {
            if (shareUrl && !AppConfig.shareHidden) {
                binding.shareLinkItem.setVisibility(View.VISIBLE);
            }
            if (shareFile) {
                binding.shareFileItem.setVisibility(View.VISIBLE);
            }
            binding.saveItem.setVisibility(View.GONE);
            binding.removeItem.setVisibility(View.GONE);
            binding.renameItem.setVisibility(View.GONE);
        }
        binding.saveItem.setOnClickListener(v -> {
            listener.onTagEdit(readingData, position);
            popupWindow.dismiss();
        });
        binding.removeItem.setOnClickListener(v -> {
            listener.onDelete(readingData, position);
            popupWindow.dismiss();
        });
        binding.shareLinkItem.setOnClickListener(v -> {
            if (!readingData.canShareWithUrl()) {
                popupWindow.dismiss();
                return;
            }
            ShareUtils.shareText(fragment.getActivity(), readingData.getShareContent());
            popupWindow.dismiss();
        });
        binding.shareFileItem.setOnClickListener(v -> {
            if (!shareFile) {
                popupWindow.dismiss();
                return;
            }
            File shareFile2 = readingData.getShareFile();
            if (shareFile2 == null) {
                listener.onMove(readingData, position);
                popupWindow.dismiss();
                return;
            }
            ShareUtils.shareFile(fragment.getActivity(), shareFile2);
            popupWindow.dismiss();
        });
        binding.renameItem.setOnClickListener(v -> {
            listener.onRename(readingData, position);
            popupWindow.dismiss();
        });
        binding.getRoot().setVisibility(View.INVISIBLE);
        popupWindow.showAsDropDown(anchorView);
        // Re-show the popup once its content has been measured so it takes the real size
        binding.getRoot().post(() -> {
            popupWidth = binding.getRoot().getWidth();
            popupHeight = binding.getRoot().getHeight();
            popupWindow.dismiss();
            popupWindow.setWidth(popupWidth);
            popupWindow.setHeight(popupHeight);
            popupWindow.showAsDropDown(anchorView);
            binding.getRoot().setVisibility(View.VISIBLE);
        });
    }
}
