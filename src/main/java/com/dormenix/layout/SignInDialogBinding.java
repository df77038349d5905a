package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class SignInDialogBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final Button sendCodeButton;

    @NonNull
    public final LinearLayout phoneSignInLayout;

    @NonNull
    public final Button googleSignInButton;

    @NonNull
    public final Button smsSignInButton;

    @NonNull
    public final Button voiceSignInButton;

    @NonNull
    public final Button webSignInButton;

    @NonNull
    public final CheckBox privacyCheckBox;

    @NonNull
    public final TextView privacyText;

    private SignInDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText phoneInput, @NonNull Button sendCodeButton, @NonNull LinearLayout phoneSignInLayout, @NonNull Button googleSignInButton, @NonNull Button smsSignInButton, @NonNull Button voiceSignInButton, @NonNull Button webSignInButton, @NonNull CheckBox privacyCheckBox, @NonNull TextView privacyText) {
        this.rootView = rootView;
        this.phoneInput = phoneInput;
        this.sendCodeButton = sendCodeButton;
        this.phoneSignInLayout = phoneSignInLayout;
        this.googleSignInButton = googleSignInButton;
        this.smsSignInButton = smsSignInButton;
        this.voiceSignInButton = voiceSignInButton;
        this.webSignInButton = webSignInButton;
        this.privacyCheckBox = privacyCheckBox;
        this.privacyText = privacyText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignInDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignInDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sign_in_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignInDialogBinding bind(@NonNull View rootView) {
        return new SignInDialogBinding((LinearLayout) rootView, rootView.findViewById(R.id.input_phone), rootView.findViewById(R.id.send_verify_code), rootView.findViewById(R.id.phone_login), rootView.findViewById(R.id.btn_sign_in_google), rootView.findViewById(R.id.btn_sign_in_twitter), rootView.findViewById(R.id.btn_sign_in_apple), rootView.findViewById(R.id.btn_sign_in_nutstore), rootView.findViewById(R.id.cb_privacy), rootView.findViewById(R.id.tv_privacy));
    }
}
