/*
 * Shows a bottom-anchored sign-in dialog that offers phone code, Google, SMS, voice and web-page
 * routes, with the visible set chosen by a locale check, and hands every request to
 * SignInViewModel. Each click first passes a privacy-consent check and then calls a view-model
 * method. Two LiveData observers react to the results by toggling a loading dialog, opening
 * VerifyCodeActivity, the captcha dialog or a web-page dialog, or dismissing with success. The
 * host hears outcomes through the SignInListener given to setCallback; the listener may be null,
 * and every use of it is null-checked. The Google flow keeps signInOptions and serverClientId
 * between attempts, so a configuration failure can rebuild the options and relaunch with another
 * client id.
 */
package com.dormenix.signin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.dormenix.R;
import com.dormenix.fragment.LoadingDialogFragment;
import com.dormenix.fragment.TencentCaptchaDialogFragment;
import com.dormenix.layout.SignInDialogBinding;
import com.dormenix.model.api.SignInUrlRequestBody;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.Toaster;
import com.dormenix.utilities.UriFileUtils;

public class ThirdPartSignInDialogFragment extends Hilt_ThirdPartSignInDialogFragment {
    private static final String LOG_TAG = UriFileUtils.decodeString("");
    private static final String SMS_TAG = SignInUrlRequestBody.decodeString("");
    private static final String CAPTCHA_TAG = SignInUrlRequestBody.decodeString("");

    public static ThirdPartSignInDialogFragment newInstance() {
        return new ThirdPartSignInDialogFragment();
    }

    /**
     * Assigned in onViewCreated and read by the result launchers' callbacks, so it is null until
     * the view has been created.
     */
    SignInViewModel viewModel;
    private SignInListener callback;
    private SignInDialogBinding binding;

    /**
     * Prevents stacking a second loading dialog; showLoading sets it and hideLoading clears it.
     */
    private boolean loadingShown = false;
    /**
     * Overwritten by startGoogleSignIn whenever options are rebuilt; the sign-in launcher reads it
     * both to pass to signInWithGoogle and to decide whether a configuration failure may retry.
     */
    private String serverClientId = SignInUrlRequestBody.decodeString("");
    /**
     * Cached Google options; null means the next startGoogleSignIn builds new ones from its
     * argument.
     */
    private GoogleSignInOptions signInOptions;

    public ThirdPartSignInDialogFragment setCallback(SignInListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called during
     * fragment initialization, before the fragment is started.
     */
    private final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                try {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                    // getResult(ApiException.class) rethrows a failed sign-in as ApiException,
                    // which the catch block below handles.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    String serverAuthCode = account.getServerAuthCode();
                    String idToken = account.getIdToken();
                    // An account without an id token is reported to the listener and never reaches
                    // the server.
                    if (StringHelper.isNullOrEmptyLength(idToken)) {
                        reportError(new Exception(SignInUrlRequestBody.decodeString("")));
                        return;
                    }
                    viewModel.signInWithGoogle(serverAuthCode, serverClientId, idToken);
                } catch (ApiException e) {
                    Log.w(UriFileUtils.decodeString(""), SignInUrlRequestBody.decodeString("") + e.getStatusCode());
                    String description = GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode());
                    EventTracker.getInstance().trackGoogleSignInFailure(description);
                    // Status 16 ends the flow silently: the failure is tracked above, but the
                    // listener gets no error.
                    if (e.getStatusCode() == 16) {
                        return;
                    }
                    // 10代表认证配置错误
                    if (e.getStatusCode() == 10 && UriFileUtils.decodeString("").equals(serverClientId)) {
                        signInOptions = null;
                        startGoogleSignIn(SignInUrlRequestBody.decodeString(""));
                    } else {
                        reportError(e);
                    }
                }
            });

    /**
     * Results from VerifyCodeActivity are handled by DialogSignInResultCallback, which receives
     * this fragment.
     */
    private final ActivityResultLauncher<Intent> verifyCodeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new DialogSignInResultCallback(this));

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept until onDestroyView nulls it, so views may only be touched while the view exists.
        binding = SignInDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so VerifyCodeActivity's own ViewModelProvider call gets a
        // separate SignInViewModel instance.
        viewModel = new ViewModelProvider(this).get(SignInViewModel.class);

        // Every emission sets the loading dialog first. Success dismisses the dialog; otherwise a
        // non-empty platform opens the web-page dialog when a url is present or shows a failure
        // toast when it is not, and an empty platform changes nothing more.
        viewModel.getUiState().observe(getViewLifecycleOwner(), state -> {
            if (state.loading) showLoading();
            else hideLoading();

            if (state.success) {
                dismissWithSuccess();
            } else if (!StringHelper.isNullOrEmptyLength(state.platform)) {
                if (!StringHelper.isNullOrEmptyLength(state.url)) {
                    showSignInByWebPage(state.platform, state.url);
                } else {
                    Toaster.showToastById(R.string.sign_in_failed_hint);
                }
            }
        });

        // Observed with the fragment's lifecycle rather than the view's. hasCredentials false
        // means the request is still pending, so loading is shown. A guest result opens
        // VerifyCodeActivity with the account name, the typed phone and a scene extra. Otherwise
        // the idToken is checked for markers.
        viewModel.getVerifyCodeResult().observe(this, result -> {
            if (!result.hasCredentials) {
                showLoading();
                return;
            }
            hideLoading();
            if (result.isGuest) {
                Intent intent = new Intent(requireActivity(), VerifyCodeActivity.class);
                intent.putExtra(SignInUrlRequestBody.decodeString(""), result.accountName);
                intent.putExtra(UriFileUtils.decodeString(""), binding.phoneInput.getText().toString());
                intent.putExtra(SignInUrlRequestBody.decodeString(""), UriFileUtils.decodeString(""));
                verifyCodeLauncher.launch(intent);
            } else {
                // Markers are tested in order and the first contained one wins; an idToken
                // matching none falls through to the generic send-failure toast.
                if (result.idToken.contains(SignInUrlRequestBody.decodeString(""))) {
                    Toaster.showToastById(R.string.error_phone_number_validate_failure);
                } else if (result.idToken.contains(UriFileUtils.decodeString(""))) {
                    Toaster.showToastById(R.string.error_request_frequency_too_much);
                } else if (result.idToken.contains(SignInUrlRequestBody.decodeString(""))) {
                    // The captcha callback calls sendVerifyCode with its ticket and random string,
                    // so the code request is repeated with captcha data.
                    TencentCaptchaDialogFragment.newInstance().setCallback(this::sendVerifyCode).showDialog(requireActivity().getSupportFragmentManager());
                } else if (result.idToken.contains(UriFileUtils.decodeString(""))) {
                    Toaster.showToastById(R.string.error_verify_failed);
                } else {
                    Toaster.showToastById(R.string.error_sms_send_failure);
                }
            }
        });

        // Matching locale shows the phone layout and hides Google; otherwise the phone layout is
        // hidden.
        if (AndroidUtils.isSameLocaleTag()) {
            binding.googleSignInButton.setVisibility(View.GONE);
            // The phone must match the pattern before consent is checked. An unchecked box opens
            // the privacy dialog, whose positive action ticks the box and sends the code.
            binding.sendCodeButton.setOnClickListener(v1 -> {
                if (!AndroidUtils.matchesPattern(binding.phoneInput.getText().toString())) {
                    Toaster.showToastById(R.string.error_invalid_phone_num);
                    return;
                }
                if (!binding.privacyCheckBox.isChecked()) {
                    AndroidUtils.showPrivacyDialog(requireActivity(), (dialog, which) -> {
                        binding.privacyCheckBox.setChecked(true);
                        // Empty ticket and random string make a first request without captcha
                        // data.
                        sendVerifyCode("", "");
                    });
                    return;
                }
                if(!isPrivacyAgreed()) return;
                sendVerifyCode("", "");
            });
        } else {
            binding.phoneSignInLayout.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden for the matching locale.
        binding.googleSignInButton.setOnClickListener(v1 -> {
            EventTracker.getInstance().trackGoogleSignInClick();
            startGoogleSignIn(UriFileUtils.decodeString(""));
        });
        // The same locale check also hides the SMS and voice buttons.
        if (AndroidUtils.isSameLocaleTag()) {
            binding.smsSignInButton.setVisibility(View.GONE);
        }
        binding.smsSignInButton.setOnClickListener(v1 -> {
            EventTracker.getInstance().trackSmsSignInClick();
            sendSmsCode();
        });
        if (AndroidUtils.isSameLocaleTag()) {
            binding.voiceSignInButton.setVisibility(View.GONE);
        }
        binding.voiceSignInButton.setOnClickListener(v1 -> sendVoiceCode());

        // Under the matching locale an unchecked box prompts for consent first, and agreeing both
        // sends and tracks; in every other case tracking happens before isPrivacyAgreed decides
        // whether to send.
        binding.webSignInButton.setOnClickListener(v -> {
            if (AndroidUtils.isSameLocaleTag() && !binding.privacyCheckBox.isChecked()) {
                AndroidUtils.showPrivacyDialog(requireActivity(), (dialog, which) -> {
                    binding.privacyCheckBox.setChecked(true);
                    sendCodeAfterAgreement();
                    EventTracker.getInstance().trackWebSignInClick();
                });
                return;
            }
            EventTracker.getInstance().trackWebSignInClick();
            sendCodeAfterAgreement();
        });
        // The box starts checked only when the locale check is false, so explicit consent is
        // needed only for the matching locale.
        binding.privacyCheckBox.setChecked(!AndroidUtils.isSameLocaleTag());
        bindPrivacyText();
        EventTracker.getInstance().trackSignInDialogShow();
    }

    /**
     * Reads the phone from the input at call time; the outcome arrives through the
     * getVerifyCodeResult observer, not as a return value.
     */
    private void sendVerifyCode(String ticket, String randStr) {
        String phone = binding.phoneInput.getText().toString();
        viewModel.requestVerifyCode(phone, ticket, randStr, SignInUrlRequestBody.decodeString(""));
        EventTracker.getInstance().trackSendVerifyCode();
    }

    /**
     * Every request path calls this guard, which shows a toast and returns false while the box is
     * unchecked.
     */
    private boolean isPrivacyAgreed() {
        if (!binding.privacyCheckBox.isChecked()) {
            Toaster.showToastById(R.string.agree_privacy_hint);
            return false;
        }
        return true;
    }

    private void bindPrivacyText() {
        binding.privacyText.setText(AndroidUtils.buildAgreementText(requireActivity(), R.string.sign_in_privacy_hint));
        binding.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The argument is used only when signInOptions is null. For example, the first click builds
     * options with id A, and a later call passing id B still reuses A until the launcher clears
     * signInOptions.
     */
    private void startGoogleSignIn(String serverClientId) {
        if(!isPrivacyAgreed()) return;
        if (signInOptions == null) {
            signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(serverClientId)
                    .requestEmail()
                    .build();
            this.serverClientId = serverClientId;
        }
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(requireActivity(), signInOptions);
        signInLauncher.launch(googleSignInClient.getSignInIntent());
    }

    /**
     * The SMS, voice and web buttons differ only in the platform string passed to fetchSignInUrl;
     * the url comes back through the UI-state observer.
     */
    private void sendSmsCode() {
        if(!isPrivacyAgreed()) return;
        viewModel.fetchSignInUrl(SignInUrlRequestBody.decodeString(""));
    }

    private void sendVoiceCode() {
        if(!isPrivacyAgreed()) return;
        viewModel.fetchSignInUrl(UriFileUtils.decodeString(""));
    }

    private void sendCodeAfterAgreement() {
        if(!isPrivacyAgreed()) return;
        viewModel.fetchSignInUrl(UriFileUtils.decodeString(""));
    }

    /**
     * The observer passes the state's platform and url in that order; DialogSignInCallback
     * receives the first argument.
     */
    private void showSignInByWebPage(String signInUrl, String taskId) {
        SignInByWebPageDialogFragment.newInstance(signInUrl, taskId)
                .setCallback(new DialogSignInCallback(this, signInUrl))
                .show(getParentFragmentManager(), UriFileUtils.decodeString(""));
    }

    /**
     * Dismissing also runs onDismiss, so a non-null listener receives onFinish followed by
     * onCancel.
     */
    private void dismissWithSuccess() {
        if (callback != null) callback.onFinish();
        dismissAllowingStateLoss();
    }

    /**
     * Package-private and final so the result callbacks in this package can forward errors to the
     * listener.
     */
    final void reportError(Exception e) {
        if (callback != null) callback.onError(e);
    }

    public void showLoading() {
        // Skipped once state is saved, because showing a DialogFragment after onSaveInstanceState
        // would throw.
        if (loadingShown || getParentFragmentManager().isStateSaved()) return;
        loadingShown = true;
        LoadingDialogFragment.newInstance()
                .show(getParentFragmentManager(), SignInUrlRequestBody.decodeString(""));
    }

    /**
     * The flag is cleared only when the tagged loading fragment is found and dismissed.
     */
    public void hideLoading() {
        if (loadingShown) {
            LoadingDialogFragment fragment = (LoadingDialogFragment) getParentFragmentManager().findFragmentByTag(UriFileUtils.decodeString(""));
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
                loadingShown = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog a full-width, content-height sheet pinned to the bottom, with no
        // padding or background, and a bottom-to-top animation.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.BottomToTopAnim);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(null);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references after the view is destroyed.
        binding = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including after dismissWithSuccess, so onCancel does not by
        // itself mean the user backed out.
        if (callback != null) callback.onCancel();
    }
}
