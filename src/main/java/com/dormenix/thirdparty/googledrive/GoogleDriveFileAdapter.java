package com.dormenix.thirdparty.googledrive;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;
import com.dormenix.thirdparty.googledrive.model.DriveFile;

import java.util.List;

class GoogleDriveFileAdapter extends BaseQuickAdapter<DriveFile, BaseViewHolder> implements LoadMoreModule {

    GoogleDriveFileAdapter(List<DriveFile> data) {
        super(R.layout.item_google_drive_file, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DriveFile item) {
        holder.setText(R.id.tv_file_name, item.name);
        holder.setImageResource(R.id.iv_file_icon, item.isFolder() ? R.drawable.baseline_folder_black_24dp : R.drawable.icon_google_drive);
    }
}
