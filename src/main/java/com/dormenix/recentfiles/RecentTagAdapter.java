/*
 * Binds Tag items into chips whose look depends on the TagMode value given at construction.
 * HISTORY_TAG separates history keys, shown at full length on one line with no background, from
 * other tags, which are truncated to 15 characters. SEARCH_TAG highlights the tags that
 * SearchView.sd accepts. EDITABLE_TAG adds a delete button that reports the tag through
 * tagActionListener. Type icons appear only in editable mode and for history tags that are not
 * keys.
 */
package com.dormenix.recentfiles;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;
import com.dormenix.common.ResultCallback;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.database.user.UserAIChatQuota;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.widget.search.SearchView;

import java.util.List;

public class RecentTagAdapter extends BaseQuickAdapter<Tag,BaseViewHolder> {

    /**
     * @see TagMode
     */
    public int tagMode;

    /**
     * Optional: delete clicks are ignored while this is null, and the tag is passed with a null
     * second argument.
     */
    private ResultCallback<Tag> tagActionListener;

    public void setTagActionListener(ResultCallback<Tag> tagActionListener) {
        this.tagActionListener = tagActionListener;
    }

    public RecentTagAdapter(int tagMode,List<Tag> data) {
        super(R.layout.item_reading_tag_layout, data);
        this.tagMode = tagMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Tag item) {
        TextView tagTextView = helper.getView(R.id.tag);
        // Theme colors are resolved from the activity found through this view.
        Activity activity = AndroidUtils.getActivityFromView(tagTextView);
        // 设置标签文本
        if (tagMode == TagMode.HISTORY_TAG) {
            // 历史标签使用截断显示
            int maxLength = item.isHistoryKey() ? Integer.MAX_VALUE : 15;
            // Color, size and line mode are set for both kinds of history entry, keys in body
            // color at 14 and others in the secondary color at 12, so recycled rows do not keep
            // another row's style.
            tagTextView.setTextColor(item.isHistoryKey() ? AndroidUtils.resolveThemeColor(activity, R.attr.baseTextBody) : AndroidUtils.resolveThemeColor(activity, R.attr.baseTextBodySecond));
            tagTextView.setTextSize(item.isHistoryKey() ? 14 : 12);
            tagTextView.setSingleLine(item.isHistoryKey());
            // A non-key name longer than 15 characters is shortened by truncateWithEllipsis; keys
            // use Integer.MAX_VALUE, so nothing is cut.
            tagTextView.setText(AndroidUtils.truncateWithEllipsis(item.getDisplayName(), maxLength));
        } else {
            // 其他模式使用原有显示方式
            tagTextView.setText(item.getDisplayName());
        }

        // 根据标签模式设置不同样式
        if (tagMode == TagMode.SEARCH_TAG) {
            // 搜索模式下，根据选中状态设置背景和文字颜色
            if (SearchView.sd(item.name)) {
                // Tags that SearchView.sd accepts get the selected background and white text; all
                // others get the normal background and the body color.
                helper.setBackgroundResource(R.id.tag_root, R.drawable.bg_shape_search_tag_selected);
                tagTextView.setTextColor(Color.WHITE);
            } else {
                helper.setBackgroundResource(R.id.tag_root, R.drawable.bg_shape_search_tag_normal);
                tagTextView.setTextColor(AndroidUtils.resolveThemeColor(activity, R.attr.baseTextBody));
            }
        } else if (tagMode == TagMode.EDITABLE_TAG) {
            // 编辑模式下的样式
            helper.setBackgroundResource(R.id.tag_root, R.drawable.bg_shape_reading_tag_editable);
            tagTextView.setTextColor(ContextCompat.getColor(tagTextView.getContext(), R.color.primary_color_second));
        } else if (tagMode == TagMode.HISTORY_TAG) {
            // 历史模式下，设置历史设置样式
            if (item.isHistoryKey()) {
                helper.getView(R.id.tag_root).setBackground(null);
            } else {
                helper.setBackgroundResource(R.id.tag_root, R.drawable.bg_shape_history_tag);
            }
        } else {
            // 其他模式下，恢复默认样式
            tagTextView.setTextColor(AndroidUtils.resolveThemeColor(activity, R.attr.baseTextBodySecond));
            helper.setBackgroundResource(R.id.tag_root, R.drawable.bg_shape_reading_tag);
        }

        // 删除按钮
        ImageView deleteView = helper.getView(R.id.delete);
        // The click listener is set again on each bind and captures this row's item.
        if (tagMode == TagMode.EDITABLE_TAG) {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(v -> {
                if (tagActionListener == null) {
                    return;
                }
                tagActionListener.onResult(item, null);
            });
        } else {
            deleteView.setVisibility(View.GONE);
        }
        // 标签类型图标
        ImageView iconView = helper.getView(R.id.icon_label);
        // 只有编辑模式和历史模式下非历史key显示图标
        if (tagMode == TagMode.EDITABLE_TAG || (tagMode == TagMode.HISTORY_TAG && !item.isHistoryKey())) {
            // Tags whose type equals the UserAIChatQuota.decode constant get the author icon; all
            // other types get the generic tag icon.
            if (UserAIChatQuota.decode("").equals(item.type)) {
                iconView.setImageResource(R.drawable.icon_author);
            } else {
                iconView.setImageResource(R.drawable.icon_tag);
            }
            iconView.setVisibility(View.VISIBLE);
            // The tint follows the mode: editable tags use the secondary primary color, and
            // history tags use the theme's secondary text color.
            AndroidUtils.tintImageView(iconView, tagMode == TagMode.EDITABLE_TAG ? ContextCompat.getColor(iconView.getContext(), R.color.primary_color_second) : AndroidUtils.resolveThemeColorFromView(iconView, R.attr.baseTextBodySecond));
        } else {
            iconView.setVisibility(View.GONE);
        }
    }
}
