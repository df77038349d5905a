/*
 * Reacts to tab changes in the page-setting TabLayout by toggling the selected look of each tab's
 * custom view and telling the fragment's listener which page mode to use. The one-element array
 * selectedTabHolder is shared with the creator and remembers the last accepted tab, so a blocked
 * selection of tab 2 can be undone. Blocking and notices depend on the fragment's reflowFlag and
 * tabInitialized fields.
 */
package com.dormenix.preview;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.dormenix.R;
import com.dormenix.utilities.EventTracker;

/**
 * TabLayout 选中监听器
 */
class PageSettingTabListener implements TabLayout.OnTabSelectedListener {
    final PageSettingFragment pageSettingFragment;
    final TabLayout tabLayout;
    /**
     * A one-element array, so the creator and this listener share one mutable index; only slot 0
     * is used.
     */
    final int[] selectedTabHolder;

    PageSettingTabListener(PageSettingFragment pageSettingFragment, TabLayout tabLayout, int[] selectedTabHolder) {
        this.pageSettingFragment = pageSettingFragment;
        this.tabLayout = tabLayout;
        this.selectedTabHolder = selectedTabHolder;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();

        // 翻译 tab 受限时，通知监听器并恢复上一次选中的 tab
        if (position == 2 && pageSettingFragment.reflowFlag) {
            if (pageSettingFragment.tabInitialized) {
                if (pageSettingFragment.listener != null) {
                    pageSettingFragment.listener.onReflowTabReselected();
                }
                // The revert is posted rather than done inline, so it runs after TabLayout
                // finishes dispatching this selection. For example, with tab 1 stored, tapping tab
                // 2 ends back on tab 1.
                tabLayout.post(() -> {
                    TabLayout.Tab selectedTab = tabLayout.getTabAt(selectedTabHolder[0]);
                    if (selectedTab != null) {
                        selectedTab.select();
                    }
                });
            }
            return;
        }

        // Stored only after the guard, so the value always names a tab that was accepted.
        selectedTabHolder[0] = position;

        // 显示选中状态
        View customView = tab.getCustomView();
        if (customView != null) {
            View bgView = customView.findViewById(R.id.tab_bg);
            View textView = customView.findViewById(R.id.tab_text);
            bgView.setSelected(true);
            textView.setSelected(true);
        }

        // Tab 0 gives mode 0 without translation, tab 1 gives mode 1 without translation, and tab
        // 2 gives mode 1 with translation; each logs its own event first.
        if (pageSettingFragment.listener != null) {
            if (position == 0) {
                // PDF 模式
                EventTracker.getInstance().onPdfTabSelected();
                pageSettingFragment.listener.onPageModeSelected(0, false);
            } else if (position == 1) {
                // rPDF 模式
                EventTracker.getInstance().onReflowTabSelected();
                pageSettingFragment.listener.onPageModeSelected(1, false);
            } else if (position == 2) {
                // rPDF + 翻译模式
                EventTracker.getInstance().onTranslateTabSelected();
                pageSettingFragment.listener.onPageModeSelected(1, true);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // 取消选中状态
        View customView = tab.getCustomView();
        if (customView != null) {
            View bgView = customView.findViewById(R.id.tab_bg);
            View textView = customView.findViewById(R.id.tab_text);
            bgView.setSelected(false);
            textView.setSelected(false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tapping tab 2 again while it is already selected and restricted sends the same notice as
        // a blocked selection, but needs no revert.
        if (tab.getPosition() == 2 && pageSettingFragment.reflowFlag && pageSettingFragment.tabInitialized) {
            if (pageSettingFragment.listener != null) {
                pageSettingFragment.listener.onReflowTabReselected();
            }
        }
    }
}
