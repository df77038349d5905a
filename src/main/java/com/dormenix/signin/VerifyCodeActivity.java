/*
 * Takes a six-digit verification code for a phone number passed in Intent extras and uses it
 * either to sign in or to bind the phone, returning the outcome through setResult. The scene extra
 * picks which view-model call submits the code and which result extra is returned; a missing scene
 * finishes the activity at once. Two LiveData observers on SignInViewModel drive loading, captcha
 * prompts, error messages and completion. A countdown timer throttles the resend link: it starts
 * once on open without sending, and again on each resend tap while no timer is held.
 */
package com.dormenix.signin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dormenix.R;
import com.dormenix.common.WebViewJavascriptInterface;
import com.dormenix.fragment.TencentCaptchaDialogFragment;
import com.dormenix.layout.VerifyCodeBinding;
import com.dormenix.model.api.SemanticResponse;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.Toaster;
import com.dormenix.widget.VerifyCodeInputView;

// 输入并校验验证码
public class VerifyCodeActivity extends Hilt_VerifyCodeActivity {
    /**
     * 60 000 ms, that is one minute; with the 1000 ms interval passed to ResendCodeTimer this
     * gives about 60 ticks.
     */
    private final int COUNTDOWN_MS = 1000 * 60;

    private VerifyCodeBinding binding;

    private SignInViewModel viewModel;

    /**
     * 常量：场景
     */
    public static final String EXTRA_SCENE_KEY = WebViewJavascriptInterface.decodeString("");
    /**
     * Read once in onCreate and compared against the decoded scene values wherever behaviour
     * depends on the scene.
     */
    private String verifyScene;
    /**
     * 常量：作为 Intent Extra 中 Scene 的值：登录
     */
    public static final String SCENE_LOGIN_VALUE = SemanticResponse.xorDecode("");

    /**
     * 常量：要验证的手机号
     */
    public static final String EXTRA_PHONE_KEY = WebViewJavascriptInterface.decodeString("");
    /**
     * 常量：作为 Intent Extra 中 Scene 的值：绑定手机
     */
    public static final String SCENE_BIND_VALUE = SemanticResponse.xorDecode("");

    public static final String EXTRA_CODE_KEY = WebViewJavascriptInterface.decodeString("");

    /**
     * While non-null, startCountdown refuses to start another countdown or send a code; onDestroy
     * cancels and clears it.
     */
    CountDownTimer countDownTimer;

    private TextView errorTipsView;
    private VerifyCodeInputView codeInput;
    TextView resendView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VerifyCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pads the root by the system-bar insets so content is not drawn under the status or
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        findViewById(R.id.back).setOnClickListener(v -> finish());
        verifyScene = getIntent().getStringExtra(WebViewJavascriptInterface.decodeString(""));
        // Returning right after finish skips observer and view setup, which all assume a scene is
        // present.
        if (TextUtils.isEmpty(verifyScene)) {
            finish();
            return;
        }
        if(SemanticResponse.xorDecode("").equals(verifyScene)) {
            EventTracker.getInstance().trackVerifyCodePageShow(WebViewJavascriptInterface.decodeString(""));
        } else if(SemanticResponse.xorDecode("").equals(verifyScene)) {
            EventTracker.getInstance().trackVerifyCodePageShow(WebViewJavascriptInterface.decodeString(""));
        }
        viewModel = new ViewModelProvider(this).get(SignInViewModel.class);
        // Pending results show loading. Non-guest results pick a captcha prompt, a verify-failed
        // toast or a send-failure toast by idToken markers, tested in order. Guest results store
        // the account name as an extra on this activity's own intent, so later getIntent reads see
        // it.
        viewModel.getVerifyCodeResult().observe(this, r -> {
            if (!r.hasCredentials) {
                showLoading(); return;
            }
            hideLoading();
            if (!r.isGuest) {
                if (r.idToken.contains(WebViewJavascriptInterface.decodeString(""))) {
                    TencentCaptchaDialogFragment
                            .newInstance().setCallback(this::sendCodeWithTicket).showDialog(getSupportFragmentManager());
                } else if (r.idToken.contains(SemanticResponse.xorDecode(""))) {
                    Toaster.showToastById(R.string.error_verify_failed);
                } else {
                    Toaster.showToastById(R.string.error_sms_send_failure);
                }
            } else {
                getIntent().putExtra(WebViewJavascriptInterface.decodeString(""), r.accountName);
            }
        });
        // On success the result intent carries the token or the user info depending on the scene,
        // and carries neither if the scene matches no value. On failure errorMessage is compared
        // for exact equality, in order, and unmatched messages show the unknown-error hint.
        viewModel.getSignInResult().observe(this, r -> {
            hideLoading();
            if (r.success) {
                Intent intent = new Intent();
                if (SemanticResponse.xorDecode("").equals(verifyScene)) {
                    intent.putExtra(WebViewJavascriptInterface.decodeString(""), r.tokenResult);
                } else if(SemanticResponse.xorDecode("").equals(verifyScene)){
                    intent.putExtra(WebViewJavascriptInterface.decodeString(""), r.userInfo);
                }
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (SemanticResponse.xorDecode("").equals(r.errorMessage)) {
                    showError(R.string.error_request_frequency_too_much);
                } else if (WebViewJavascriptInterface.decodeString("").equals(r.errorMessage)) {
                    showError(R.string.error_verify_code_already_used);
                } else if (SemanticResponse.xorDecode("").equals(r.errorMessage)) {
                    showError(R.string.error_verify_code_expired);
                } else if (WebViewJavascriptInterface.decodeString("").equals(r.errorMessage)) {
                    showError(R.string.error_verify_code_mismatch);
                } else if (SemanticResponse.xorDecode("").equals(r.errorMessage)) {
                    showError(R.string.error_phone_has_been_bound);
                } else {
                    showError(R.string.error_unkonwn);
                }
            }
        });
        errorTipsView = findViewById(R.id.verifyInputErrorTips);
        resendView = findViewById(R.id.resend);
        // An underline marks the link as tappable; startCountdown removes it and dims the colour
        // while counting.
        resendView.getPaint().setUnderlineText(true);
        resendView.setOnClickListener(v -> startCountdown(true));
        codeInput = findViewById(R.id.verifyInput);
        codeInput.showKeyboard();
        // Six characters submit the code, and a shorter non-empty input clears the error state;
        // for example, typing "12345" hides the error and the sixth digit submits. Empty input
        // leaves any error shown.
        codeInput.setOnTextChangeListener((code, done) -> {
            if (code.length() == 6) {
                submitVerifyCode();
            } else if (!code.isEmpty()) {
                codeInput.setErrorMode(false);
                errorTipsView.setVisibility(View.GONE);
            }
        });
        // The first countdown starts without sending a code.
        startCountdown(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // codeInput stays null when onCreate returned early for a missing scene.
        if (codeInput != null) codeInput.showKeyboard();
    }

    private void submitVerifyCode() {
        // The token is read from an intent extra and may be absent; loading is shown before the
        // scene picks sign-in or phone update.
        if (codeInput.getText() == null) return;
        String code = codeInput.getText().toString();
        String token = getIntent().getStringExtra(SemanticResponse.xorDecode(""));
        showLoading();
        if(WebViewJavascriptInterface.decodeString("").equals(verifyScene)) { //Login
            viewModel.signInWithPhone(getPhone(), token, code);
        } else if(SemanticResponse.xorDecode("").equals(verifyScene)) {
            viewModel.updatePhoneNumber(getPhone(), token, code);
        }
    }

    /**
     * Shows the error both as a toast and as inline text, and reopens the keyboard so the user can
     * retype.
     */
    private void showError(int errorHintId) {
        Toaster.showToastById(errorHintId);
        codeInput.setErrorMode(true);
        errorTipsView.setText(getString(errorHintId));
        errorTipsView.setVisibility(View.VISIBLE);
        codeInput.showKeyboard();
    }

    private String getPhone() {
        return getIntent().getStringExtra(SemanticResponse.xorDecode(""));
    }

    /**
     * With sendCode true the request is made first; if no request type fits the scene, an
     * unknown-error toast appears and no countdown starts.
     */
    private void startCountdown(boolean sendCode) {
        if (countDownTimer != null) return;
        if (sendCode) {
            if (!sendCodeWithTicket("", "")) {
                Toaster.showToastById(R.string.error_unkonwn);
                return;
            }
        }
        resendView.setTextColor(AndroidUtils.resolveThemeColor(this, R.attr.baseTextBodySecond));
        resendView.getPaint().setUnderlineText(false);
        countDownTimer = new ResendCodeTimer(this, COUNTDOWN_MS, 1000);
        countDownTimer.start();
    }

    /**
     * Maps the scene to a request type and returns false, sending nothing, when no scene value
     * matches. The ticket and random string are empty on a plain resend and filled by the captcha
     * callback.
     */
    private boolean sendCodeWithTicket(String ticket, String randStr) {
        String type = "";
        if(SemanticResponse.xorDecode("").equals(verifyScene)) {
            type = WebViewJavascriptInterface.decodeString("");
        }
        else if(SemanticResponse.xorDecode("").equals(verifyScene)) {
            type = WebViewJavascriptInterface.decodeString("");
        }
        if(TextUtils.isEmpty(type)) {
            return false;
        }
        viewModel.requestVerifyCode(getPhone(), ticket, randStr, type);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so it cannot tick against a destroyed activity, and nulls it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
