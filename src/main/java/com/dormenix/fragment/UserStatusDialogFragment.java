package com.dormenix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dormenix.R;
import com.dormenix.account.AccountViewModel;
import com.dormenix.api.ApiClient;
import com.dormenix.utilities.AndroidUtils;

/**
 * Notice shown when the server answers 403 for a banned account or a session signed in elsewhere.
 */
public class UserStatusDialogFragment extends Hilt_UserStatusDialogFragment {

    public enum StatusType {
        BANNED,
        KICK_OUT
    }

    private static final String KEY_STATUS = FragmentKeys.DialogKeys.decodeText("");

    public static UserStatusDialogFragment newInstance(StatusType type) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_STATUS, type);
        UserStatusDialogFragment fragment = new UserStatusDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_status_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        TextView title = view.findViewById(R.id.tv_dialog_title);
        TextView message = view.findViewById(R.id.tv_message);
        TextView contact = view.findViewById(R.id.tv_contact);
        TextView positive = view.findViewById(R.id.btn_dialog_positive);
        TextView negative = view.findViewById(R.id.btn_dialog_negative);
        negative.setOnClickListener(v -> dismissAllowingStateLoss());
        if (requireArguments().getSerializable(KEY_STATUS) == StatusType.BANNED) {
            title.setText(R.string.user_status_banned_title);
            message.setText(R.string.user_status_banned_message);
            contact.setText(AndroidUtils.isSameLocaleTag() ? R.string.user_status_contact_domestic : R.string.user_status_contact_international);
            positive.setText(R.string.user_status_i_know);
            positive.setOnClickListener(v -> dismissAllowingStateLoss());
            negative.setVisibility(View.GONE);
            return;
        }
        title.setText(R.string.user_status_kick_out_title);
        message.setText(R.string.user_status_kick_out_message);
        contact.setVisibility(View.GONE);
        positive.setText(R.string.user_status_re_login);
        negative.setText(R.string.user_status_dismiss);
        AccountViewModel viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        viewModel.getUserLiveData().observe(getViewLifecycleOwner(), state -> {
            if (state.signedOut) {
                ApiClient.startSignInActivity();
                dismissAllowingStateLoss();
            }
        });
        positive.setOnClickListener(v -> viewModel.signOut(false));
    }
}
