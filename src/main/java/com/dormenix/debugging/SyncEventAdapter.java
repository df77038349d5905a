package com.dormenix.debugging;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;
import com.dormenix.database.event.ReadingDataEvent;

class SyncEventAdapter extends BaseQuickAdapter<ReadingDataEvent, BaseViewHolder> {

    SyncEventAdapter() {
        super(R.layout.item_sync_event);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReadingDataEvent item) {
        holder.setText(R.id.tv_event_id, item.eventId);
        holder.setText(R.id.tv_data_id, item.dataId);
        holder.setText(R.id.tv_op, item.op);
        holder.setText(R.id.tv_event_at, item.eventAt == null ? null : item.eventAt.toString());
    }
}
