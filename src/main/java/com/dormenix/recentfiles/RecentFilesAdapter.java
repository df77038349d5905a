/*
 * Binds ReadingData items to list rows showing the title, reading progress, authors, download
 * progress, abstract and tags, with the search keyword highlighted. A row switches between a
 * normal layout and a selection layout with a checkbox and overlay by applying one of two
 * ConstraintSets, built once from the first row and animated briefly. Selected items are kept in a
 * map keyed by id, capped at nine, and reported to a listener. setTranslation and the
 * selection-mode switches redraw every row, while the keyword and tag-mode setters take effect on
 * the next bind.
 */
package com.dormenix.recentfiles;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.database.user.UserAIChatQuota;
import com.dormenix.layout.RecentFilesItemBinding;
import com.dormenix.model.api.PaperInfoResponse;
import com.dormenix.search.SearchActivity;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.StringHelper;
import com.dormenix.widget.ProgressTextView;
import com.dormenix.widget.search.SearchView;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class RecentFilesAdapter extends BaseQuickAdapter<ReadingData, BaseViewHolder> implements LoadMoreModule {
    /**
     * Marker kept as the row container's view tag to record which constraint set is applied, so
     * binding animates only on a real mode change.
     */
    private static final String SELECTION_MODE_TAG = PaperInfoResponse.xorDecode("");
    private static final String NORMAL_MODE_TAG = UserAIChatQuota.decode("");
    /**
     * With this many selected, a further check is refused and reported through
     * onSelectionLimitReached.
     */
    private static final int MAX_SELECTION_COUNT = 9;

    private String searchKeyword;

    /**
     * Values for setTagDisplayMode: HOME shows tags as clickable chips, and SEARCH shows them as
     * one joined line of text.
     */
    public interface Mode {
        int HOME = 1;
        int SEARCH = 2;
    }


    public interface OnTranslateTitleListener {
        void onTitleTranslationRequested(int position, ReadingData data, String targetLanguage);
    }

    public interface OnSelectionReadingDataListener {
        void onSelectionChanged(HashMap<Long, ReadingData> selectedData);

        void onSelectionLimitReached();
    }

    private OnTranslateTitleListener translateTitleListener;
    private OnSelectionReadingDataListener selectionListener;

    private int tagDisplayMode = Mode.HOME;
    private boolean translationEnabled = false;
    private String translationLanguage;
    private boolean selectionMode = false;
    /**
     * Keyed by ReadingData._id, so an item appears only once. It survives rebinds and exiting
     * selection mode, and is cleared only when selection mode is entered again.
     */
    private final HashMap<Long, ReadingData> selectedReadingData = new HashMap<>();
    /**
     * Shared by all rows and built from the first layout passed to initConstraintSets; both stay
     * null until then.
     */
    private ConstraintSet normalConstraintSet;
    private ConstraintSet selectionConstraintSet;

    private final AutoTransition transition = new AutoTransition();


    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setTagDisplayMode(int tagDisplayMode) {
        this.tagDisplayMode = tagDisplayMode;
    }

    public void setTranslation(boolean enabled, String targetLanguage) {
        // Skips the redraw when nothing changes: both disabled, or both enabled with an equal
        // language. With enabled true, targetLanguage must be non-null, because equals is called
        // on it.
        if (this.translationEnabled == enabled && (!enabled || targetLanguage.equals(this.translationLanguage))) {
            return;
        }

        this.translationEnabled = enabled;
        this.translationLanguage = targetLanguage;
        notifyDataSetChanged();
    }

    public RecentFilesAdapter(List<ReadingData> data) {
        // Layout id 0, because rows are inflated from the binding in onCreateDefViewHolder
        // instead.
        super(0, data);
        transition.setDuration(150);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        RecentFilesItemBinding binding = RecentFilesItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Only the first call builds the sets; later rows reuse them.
        initConstraintSets(binding.clContent);

        // 如果当前处于选择模式，初始化时就应用选择模式的约束
        if (selectionMode) {
            selectionConstraintSet.applyTo(binding.clContent);
            // The tag must match the applied set, because convert compares it to decide whether to
            // animate, so a new row already in the right layout is not animated.
            binding.clContent.setTag(SELECTION_MODE_TAG);
        } else {
            normalConstraintSet.applyTo(binding.clContent);
            binding.clContent.setTag(NORMAL_MODE_TAG);
        }

        return createBaseViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // When the first payload is a ReadingData, the download indicator is redrawn from that
        // payload object. This lets callers push progress with notifyItemChanged(position, data).
        if (payloads.size() > 0 && payloads.get(0) instanceof ReadingData) {
            ReadingData fileInfoEntity = (ReadingData) payloads.get(0);
            showDownloadProgress(holder, fileInfoEntity);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingData fileInfoEntity) {
        // 设置标题，根据是否启用翻译显示翻译后的标题
        String title = null;
        // When no translation is stored, the original title is shown and a request is sent on
        // every bind until one is stored, so the listener can see repeat requests for the same
        // item.
        if (translationEnabled) {
            // 如果启用了翻译，则尝试获取已有的翻译
            title = fileInfoEntity.getTitleTranslation(translationLanguage);
            
            // 如果没有找到翻译且启用了翻译，则请求进行标题翻译
            if (StringHelper.isNullOrEmpty(title)) {
                int position = getItemPosition(fileInfoEntity);
                if (translateTitleListener != null) {
                    translateTitleListener.onTitleTranslationRequested(
                            position, fileInfoEntity, translationLanguage);
                }
            }
        }

        if (StringHelper.isNullOrEmpty(title)) {
            title = fileInfoEntity.getReadingDataTitle();
        }
        AndroidUtils.bindHighlightedText(
            helper.getView(R.id.tv_file_name), title, searchKeyword, fileInfoEntity.fromServer);

        float readProgress = 0f;
        // Progress is the percentage of pages read: 30 of 120 pages gives 25.0. With a total of
        // zero or less it stays 0, and the row uses the no-progress display.
        if (fileInfoEntity.totalPage > 0)
            readProgress = fileInfoEntity.readProgress * 100f / (float) fileInfoEntity.totalPage;
        if (readProgress > 0) {
            // 有阅读进度
            helper.setText(R.id.last_read_day,
                    String.format(PaperInfoResponse.xorDecode(""), fileInfoEntity.getLastReadDate(), readProgress));
            // Exact float comparison, so the completed icon shows only when readProgress equals
            // totalPage, for example 120 of 120.
            if (readProgress == 100) {
                helper.setImageResource(R.id.last_read_flag, R.drawable.icon_book_completed);
            } else {
                helper.setImageResource(R.id.last_read_flag, R.drawable.icon_book_open);
            }
        } else {
            // 无阅读进度
            helper.setText(R.id.last_read_day, fileInfoEntity.getLastReadDate());
            // With no page progress, hasRead still chooses the open-book icon over the plain one.
            helper.setImageResource(R.id.last_read_flag, fileInfoEntity.hasRead() ? R.drawable.icon_book_open : R.drawable.icon_book);
        }

        // 作者列表
        String author = fileInfoEntity.formatAuthor();
        helper.setGone(R.id.author, TextUtils.isEmpty(author));
        AndroidUtils.bindHighlightedText(helper.getView(R.id.author), author, searchKeyword, fileInfoEntity.fromServer);

        // 下载进度
        showDownloadProgress(helper, fileInfoEntity);

        // 摘要
        TextView abstractTv = helper.getView(R.id.abstract_tv);
        boolean hasAbstract = !TextUtils.isEmpty(fileInfoEntity.abstractText);
        // An empty string when there is no abstract, so the highlighter receives a value while the
        // view is hidden.
        String abs = hasAbstract ? App.getAppContext().getString(
                R.string.search_abstract_template, fileInfoEntity.abstractText) : "";
        AndroidUtils.bindHighlightedText(abstractTv, abs, searchKeyword, fileInfoEntity.fromServer);
        abstractTv.setVisibility(hasAbstract ? View.VISIBLE : View.GONE);

        RecyclerView tagList = helper.getView(R.id.tag_list);
        // Chips appear only in HOME mode; each bind creates a new FlexboxLayoutManager and
        // RecentTagAdapter for the row.
        if (fileInfoEntity.tags != null && !fileInfoEntity.tags.isEmpty() && tagDisplayMode == Mode.HOME) {
            tagList.setLayoutManager(new FlexboxLayoutManager(tagList.getContext()));
            RecentTagAdapter adapter = new RecentTagAdapter(TagMode.READING_TAG, fileInfoEntity.tags);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // The clicked position indexes the item's own tags list, which is the list the
                // chip adapter shows, and search opens on that tag's name.
                Tag tag = fileInfoEntity.tags.get(position);
                SearchActivity.so(view.getContext(), Tag.newSearchTags(tag.name));
            });
            tagList.setAdapter(adapter);
            tagList.setVisibility(View.VISIBLE);
        } else {
            // Clearing the adapter keeps a recycled row from showing a previous item's chips.
            tagList.setAdapter(null);
            tagList.setVisibility(View.GONE);
        }

        TextView tagText = helper.getView(R.id.tag_text);
        // In SEARCH mode the tags are joined into one text, and tags accepted by SearchView.sd
        // have their display name passed through an extra format first.
        if (fileInfoEntity.tags != null && !fileInfoEntity.tags.isEmpty() && tagDisplayMode == Mode.SEARCH) {
            List<String> displayNames = fileInfoEntity.tags.stream().map(tag -> {
                if (SearchView.sd(tag.name)) {
                    return String.format(PaperInfoResponse.xorDecode(""), tag.getDisplayName());
                }
                return tag.getDisplayName();
            }).collect(Collectors.toList());
            AndroidUtils.setTextWithIcon(tagText, TextUtils.join(UserAIChatQuota.decode(""), displayNames));
            tagText.setVisibility(View.VISIBLE);
        } else {
            tagText.setText(null);
            tagText.setVisibility(View.GONE);
        }

        // 初始化或更新选中状态
        boolean isSelected = selectedReadingData.containsKey(fileInfoEntity._id);
        ConstraintLayout contentContainer = helper.getView(R.id.cl_content);

        View overlay = helper.getView(R.id.overlay);

        // The checkbox and overlay are wired only in selection mode. The overlay is dimmed to 0.5
        // for unchecked rows and clear for checked ones, and tapping it clicks the checkbox.
        if (selectionMode) {
            // 设置复选框
            CheckBox checkBox = helper.getView(R.id.cb_select);
            // The listener is removed before setChecked, so restoring a recycled row's state does
            // not run the selection logic.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(isSelected);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // 检查选择数量限制
                if (isChecked) {
                    // Size is checked before insertion, so with 9 already selected a tenth check
                    // is refused.
                    if (selectedReadingData.size() >= MAX_SELECTION_COUNT) {
                        // 通知监听者达到限制
                        if (selectionListener != null) {
                            // The unchecking below runs only when a listener is set. It re-enters
                            // this listener with isChecked false, which removes nothing, dims the
                            // overlay and reports onSelectionChanged.
                            selectionListener.onSelectionLimitReached();

                            // 重置复选框状态
                            checkBox.setChecked(false);
                        }
                        return;
                    }

                    selectedReadingData.put(fileInfoEntity._id, fileInfoEntity);
                    overlay.setAlpha(0);
                } else {
                    selectedReadingData.remove(fileInfoEntity._id);
                    overlay.setAlpha(0.5f);  // 未选中时显示半透明遮罩
                }

                // 通知监听者选择变化
                if (selectionListener != null) {
                    // Passes the adapter's own map rather than a copy.
                    selectionListener.onSelectionChanged(selectedReadingData);
                }
            });

            // 设置遮罩透明度
            if (isSelected) {
                overlay.setAlpha(0);
            } else {
                overlay.setAlpha(0.5f);  // 未选中时显示半透明遮罩
            }

            // 设置遮罩点击事件
            overlay.setOnClickListener(v -> checkBox.performClick());
        } else {
            // 移除点击事件
            overlay.setOnClickListener(null);
        }

        // 动画和状态更新
        if (!selectionMode && !NORMAL_MODE_TAG.equals(contentContainer.getTag())) {
            // Deferred with post so the transition starts after the current layout pass; the sets
            // are built there only if still missing. Because of the tag check, rows already in the
            // normal layout are not animated again.
            contentContainer.post(() -> {
                initConstraintSets(contentContainer);
                TransitionManager.beginDelayedTransition(contentContainer, transition);
                normalConstraintSet.applyTo(contentContainer);
                contentContainer.setTag(NORMAL_MODE_TAG);
            });
        } else if (selectionMode && !SELECTION_MODE_TAG.equals(contentContainer.getTag())) {
            // Same as the normal case but for entering selection mode. The tag is set inside the
            // posted task, so a rebind before that task runs posts another one.
            contentContainer.post(() -> {
                initConstraintSets(contentContainer);
                TransitionManager.beginDelayedTransition(contentContainer, transition);
                selectionConstraintSet.applyTo(contentContainer);
                contentContainer.setTag(SELECTION_MODE_TAG);
            });
        }
    }

    /**
     * The indicator is shown only while downloadProgress is 0 to 99, and hidden below 0 or at 100
     * and above. With a known total size, the bar uses byte counts and the label shows the
     * percentage. With an unknown size, the bar is set to 0 of 100 and the label shows the bytes
     * received so far. Any exception is printed and not rethrown.
     */
    private void showDownloadProgress(BaseViewHolder helper, ReadingData item) {
        try {
            ProgressTextView progressIndicator = helper.getView(R.id.download_progress);
            if (item.downloadProgress < 0 || item.downloadProgress >= 100) {
                // 不在下载状态
                progressIndicator.setVisibility(View.GONE);
            } else {
                // 正在下载
                if (item.totalBytes > 0) {
                    // 已知文件总大小
                    progressIndicator.setProgress(
                            item.downloadBytes,
                            item.totalBytes);
                    String progressText = App.getAppContext().getString(
                            R.string.source_download_progress, item.downloadProgress);
                    progressIndicator.setText(progressText);

                } else {
                    progressIndicator.setProgress(0, 100);
                    String progressText = App.getAppContext().getString(
                            R.string.source_download_progress_bytes,
                            AndroidUtils.formatFileSize(item.downloadBytes));
                    progressIndicator.setText(progressText);
                }
                progressIndicator.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setOnTranslateTitleListener(OnTranslateTitleListener listener) {
        this.translateTitleListener = listener;
    }

    public void setOnSelectionListener(OnSelectionReadingDataListener listener) {
        this.selectionListener = listener;
    }

    private void initConstraintSets(ConstraintLayout parentLayout) {
        // Returns early once both sets exist, so both reflect the first row's layout and every
        // later row reuses them.
        if (normalConstraintSet != null && selectionConstraintSet != null) {
            return;
        }
        normalConstraintSet = new ConstraintSet();
        selectionConstraintSet = new ConstraintSet();

        // 克隆当前布局的约束
        normalConstraintSet.clone(parentLayout);
        selectionConstraintSet.clone(parentLayout);

        // 配置选择模式的约束
        selectionConstraintSet.setVisibility(R.id.overlay, View.VISIBLE);
        selectionConstraintSet.setVisibility(R.id.cb_select, View.VISIBLE);

        // 将内容容器的起始边约束到复选框的结束边
        selectionConstraintSet.constrainWidth(R.id.cl_content_container, 0);
        // A width of 0 with the start tied to the checkbox's end makes the content fill the space
        // after the checkbox instead of its normal start.
        selectionConstraintSet.connect(R.id.cl_content_container, ConstraintSet.START,
                R.id.cb_select, ConstraintSet.END);
        selectionConstraintSet.setMargin(R.id.cl_content_container, ConstraintSet.START, 0);
    }

    public void enterSelectionMode() {
        if (selectionMode) return;
        // Selection starts empty on each entry; exitSelectionMode leaves the map intact until
        // then.
        selectedReadingData.clear();
        selectionMode = true;
        notifyDataSetChanged();
    }

    public void exitSelectionMode() {
        if (!selectionMode) return;
        selectionMode = false;
        // A full redraw, so each row's convert posts the animated switch back to the normal
        // layout.
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public HashMap<Long, ReadingData> getSelectedReadingData() {
        // Returns the adapter's own map, so callers see later changes and can alter the selection
        // state directly.
        return selectedReadingData;
    }
}
