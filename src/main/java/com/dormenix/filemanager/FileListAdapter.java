/*
 * Binds FileItem rows in a list and caps how many may be selected. Each row shows either a
 * checkbox, when selectable, or a status label for files already imported or over the cache size
 * limit, with matching theme colours. Checkbox toggles and the activity's row taps both go through
 * updateSelection, which keeps a set of selected items in step with each item's selected flag and
 * rejects a selection once the set holds MAX_SELECTED_COUNT entries. Only checkbox changes are
 * reported to the single optional listener.
 */
package com.dormenix.filemanager;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.model.api.SemanticResponse;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.Toaster;

import java.util.HashSet;
import java.util.List;

public class FileListAdapter extends BaseQuickAdapter<FileItem, BaseViewHolder> implements CompoundButton.OnCheckedChangeListener {

    private static final int MAX_SELECTED_COUNT = 9;

    /**
     * Items compare by identity, since FileItem does not override equals, so adding the same item
     * twice keeps one entry.
     */
    private final HashSet<FileItem> selectedFiles = new HashSet<>();
    private OnFileSelectionChangedListener selectionListener;

    public FileListAdapter(List<FileItem> data) {
        super(R.layout.item_file_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileItem item) {
        // Reflects the position at bind time; onCheckedChanged uses it to rebind this row.
        item.adapterPosition = helper.getAbsoluteAdapterPosition();
        helper.setText(R.id.file_name, item.getDisplayName());
        helper.setText(R.id.create_at, String.format(SemanticResponse.xorDecode(""), item.getFormattedDate(), item.getFormattedSize()));

        boolean canSelect = !item.alreadyImported && !item.isTooLarge();
        // setGone(id, true) hides the view, so exactly one of the status label and the checkbox is
        // visible.
        helper.setGone(R.id.flag_imported, canSelect);
        helper.setGone(R.id.select_box, !canSelect);

        AppCompatCheckBox selectBox = helper.getView(R.id.select_box);
        // Detaching first stops setChecked on a recycled checkbox from firing onCheckedChanged
        // with the previously bound item.
        selectBox.setOnCheckedChangeListener(null);
        if (canSelect) {
            selectBox.setChecked(item.selected);
            selectBox.setTag(item);
            selectBox.setOnCheckedChangeListener(this);

            int bgColor = AndroidUtils.resolveThemeColor(
                    AndroidUtils.getActivityFromView(helper.itemView), R.attr.baseBackground);
            helper.setBackgroundColor(R.id.file_container, bgColor);
        } else {
            if (item.alreadyImported) {
                helper.setText(R.id.flag_imported, R.string.file_imported);
                helper.setTextColor(R.id.flag_imported, ContextCompat.getColor(App.getAppContext(), R.color.success_color));
            } else {
                helper.setText(R.id.flag_imported, R.string.file_not_support);
                int textColor = AndroidUtils.resolveThemeColor(
                        AndroidUtils.getActivityFromView(helper.itemView), R.attr.baseTextBodyThird);
                helper.setTextColor(R.id.flag_imported, textColor);
            }

            int disabledColor = AndroidUtils.resolveThemeColor(
                    AndroidUtils.getActivityFromView(helper.itemView), R.attr.baseBackgroundThird);
            helper.setBackgroundColor(R.id.file_container, disabledColor);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is set only for selectable rows in convert, so it names the item currently bound
        // to this checkbox.
        FileItem item = (FileItem) buttonView.getTag();
        if (item.alreadyImported) {
            return;
        }

        if (item.isTooLarge()) {
            buttonView.setChecked(false);
            String content = App.getAppContext().getString(R.string.not_support_import_when_exceed_file_size,
                    AndroidUtils.formatFileSize(AppPrefs.loadCacheSizeLimit()));
            Toaster.showShortToast(content);
        } else {
            item.selected = isChecked;
            updateSelection(item);
            // Rebinding re-applies item.selected, so when updateSelection reverted the flag
            // because of the limit the checkbox shows unchecked again.
            notifyItemChanged(item.adapterPosition);
            if (selectionListener != null) {
                selectionListener.onFileSelectionChanged(item);
            }
        }
    }

    // Handle selection changes with max limit
    public void updateSelection(FileItem changedItem) {
        // With 9 items already in the set, a tenth selection is reverted: its flag is cleared and
        // a hint toast shown, leaving the set at 9.
        if (changedItem.selected) {
            if (selectedFiles.size() >= MAX_SELECTED_COUNT) {
                changedItem.selected = false;
                Toaster.showToastById(R.string.over_max_selected_limit_hint);
            } else {
                selectedFiles.add(changedItem);
            }
        } else {
            selectedFiles.remove(changedItem);
        }
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public FileListAdapter setSelectionListener(OnFileSelectionChangedListener listener) {
        this.selectionListener = listener;
        return this;
    }
}
