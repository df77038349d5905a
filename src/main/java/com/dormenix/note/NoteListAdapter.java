package com.dormenix.note;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.database.note.NoteData;
import com.dormenix.session.SessionManager;

import java.util.List;

public class NoteListAdapter extends BaseQuickAdapter<NoteData, BaseViewHolder> {

    public NoteListAdapter(List<NoteData> noteData) {
        super(R.layout.item_card_note_list, noteData);
    }

    /**
     * 上下文入口解析 - 获取用户会话管理器
     */
    private SessionManager resolveAvatarProvider(Context ctx) {
        NoteEntryPoint entry = dagger.hilt.android.EntryPointAccessors
                .fromApplication(ctx, NoteEntryPoint.class);
        return entry.getUserSession();
    }

    @Override
    protected void convert(BaseViewHolder holder, NoteData noteData) {
        ImageView avatarSlot = holder.getView(R.id.iv_note_author_avatar);
        Glide.with(avatarSlot)
                .load(resolveAvatarProvider(App.getAppContext()).getPictureUrl())
                .placeholder(R.drawable.default_user_avatar)
                .transform(new MultiTransformation<>(new FitCenter(), new CircleCrop()))
                .into(avatarSlot);

        holder.setText(R.id.tv_create_at, noteData.getReadableCreateTime());

        TextView noteSlot = holder.getView(R.id.tv_note_content);
        noteSlot.setText(noteData.noteContent);
        noteSlot.setMovementMethod(ScrollingMovementMethod.getInstance());

        ImageButton leftArrow = holder.getView(R.id.ibt_previous);
        ImageButton rightArrow = holder.getView(R.id.ibt_next);
        int currentIndex = getData().indexOf(noteData);
        if (currentIndex == 0) {
            leftArrow.setVisibility(View.INVISIBLE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }

        if (currentIndex == getData().size() - 1 || getData().size() == 1) {
            rightArrow.setVisibility(View.INVISIBLE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

}
