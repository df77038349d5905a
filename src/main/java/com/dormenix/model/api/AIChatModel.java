/*
 * One chat message as held in a two-type list; getItemType, from MultiItemEntity, files each entry
 * as SEND or RECEIVE by its role. Next to the message data (ids, content, suggestions, contexts,
 * share ids, feedback) it keeps display state: a styled-text cache, collapse flags, a think status
 * with begin and end times, and an optional referenced message. Its role and status constants are
 * all filled from decoder helpers in other classes.
 */
package com.dormenix.model.api;

import android.text.SpannableStringBuilder;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dormenix.readinglist.ReadingListUiState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import shared.ModelRoleText;
import shared.ThinkStatusText;
import shared.UserRoleText;

public class AIChatModel implements MultiItemEntity, Serializable {

    public String content = "";
    public String q_msg_id;
    public String msg_id;
    public String ref_msg_id;

    public String role = ReadingListUiState.decodeString("");
    public String finish_reason;

    public List<String> suggestions = new ArrayList<>();

    /**
     * Styled form of the message; nothing in this class fills it.
     */
    public SpannableStringBuilder ssb;
    public String reasoning_content = "";
    @Nullable
    public AIChatModel ref_chat_model;
    public List<String> share_ids = new ArrayList<>();
    public String create_at;
    public int feedback_type;
    public List<AIChatContext> contexts = new ArrayList<>();
    public String thinkStatus = ReadingTagsResponse.xorDecode("");
    public boolean collapseReason = true;

    /**
     * Both start at 0, which marks that no thinking time has been recorded yet.
     */
    public long thinkBeginAt = 0;
    public long thinkEndAt = 0;

    public boolean collapseSuggestions = true;
    public String target;

    public boolean hasAds = false;

    @Override
    public int getItemType() {
        return ReadingListUiState.decodeString("").equals(role) ? Type.SEND : Type.RECEIVE;
    }

    public interface Type {
        int SEND = 1;
        int RECEIVE = 2;
    }

    /**
     * Holds the three thinkStatus values; idle and done are drawn from the same SyncStateResponse
     * helper.
     */
    public interface ThinikStatus {
        String idle = SyncStateResponse.decodeString("");
        String done = SyncStateResponse.decodeString("");
        String doing = ThinkStatusText.decodeString("");
    }

    public interface Role {
        String USER = UserRoleText.decodeString("");
        String MODEL = ModelRoleText.decodeString("");
    }
}
