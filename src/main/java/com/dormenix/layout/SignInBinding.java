package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class SignInBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText phoneNumberInput;

    @NonNull
    public final LinearLayout phoneInputLayout;

    @NonNull
    public final Button sendCodeButton;

    @NonNull
    public final CheckBox privacyCheckBox;

    @NonNull
    public final TextView privacyHintText;

    @NonNull
    public final LinearLayout phoneSignInLayout;

    @NonNull
    public final LinearLayout otherSignInLayout;

    @NonNull
    public final Button googleSignInButton;

    @NonNull
    public final Button secondarySignInButton;

    @NonNull
    public final Button secondarySignInCompactButton;

    @NonNull
    public final Button defaultSignInButton;

    @NonNull
    public final Button tertiarySignInButton;

    @NonNull
    public final Button tertiarySignInCompactButton;

    @NonNull
    public final TextView skipButton;

    private SignInBinding(@NonNull ConstraintLayout rootView, @NonNull EditText phoneNumberInput, @NonNull LinearLayout phoneInputLayout, @NonNull Button sendCodeButton, @NonNull CheckBox privacyCheckBox, @NonNull TextView privacyHintText, @NonNull LinearLayout phoneSignInLayout, @NonNull LinearLayout otherSignInLayout, @NonNull Button googleSignInButton, @NonNull Button secondarySignInButton, @NonNull Button secondarySignInCompactButton, @NonNull Button defaultSignInButton, @NonNull Button tertiarySignInButton, @NonNull Button tertiarySignInCompactButton, @NonNull TextView skipButton) {
        this.rootView = rootView;
        this.phoneNumberInput = phoneNumberInput;
        this.phoneInputLayout = phoneInputLayout;
        this.sendCodeButton = sendCodeButton;
        this.privacyCheckBox = privacyCheckBox;
        this.privacyHintText = privacyHintText;
        this.phoneSignInLayout = phoneSignInLayout;
        this.otherSignInLayout = otherSignInLayout;
        this.googleSignInButton = googleSignInButton;
        this.secondarySignInButton = secondarySignInButton;
        this.secondarySignInCompactButton = secondarySignInCompactButton;
        this.defaultSignInButton = defaultSignInButton;
        this.tertiarySignInButton = tertiarySignInButton;
        this.tertiarySignInCompactButton = tertiarySignInCompactButton;
        this.skipButton = skipButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_third_part_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignInBinding bind(@NonNull View rootView) {
        return new SignInBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.input_phone), rootView.findViewById(R.id.input_phone_container), rootView.findViewById(R.id.send_verify_code), rootView.findViewById(R.id.cb_privacy), rootView.findViewById(R.id.tv_privacy), rootView.findViewById(R.id.phone_login), rootView.findViewById(R.id.other_login_platform), rootView.findViewById(R.id.btn_sign_in_google), rootView.findViewById(R.id.btn_sign_in_nutstore), rootView.findViewById(R.id.btn_sign_in_nutstore_small), rootView.findViewById(R.id.btn_sign_in_twitter), rootView.findViewById(R.id.btn_sign_in_apple), rootView.findViewById(R.id.btn_sign_in_apple_small), rootView.findViewById(R.id.skip_btn));
    }
}
