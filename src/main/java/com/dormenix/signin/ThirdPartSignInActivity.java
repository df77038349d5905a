/*
 * Runs the sign-in screen: it binds the layout, wires each sign-in button, and renders two
 * LiveData streams from SignInViewModel. The phone path goes sendVerifyCode, then
 * requestVerifyCode, then the verify-code observer, which opens VerifyCodeActivity, shows a
 * captcha that loops back into sendVerifyCode, or shows a toast. The Google paths (One Tap when
 * the privacy box is ticked, the classic chooser from the button) send their tokens to the view
 * model. The other platforms ask the view model for a sign-in URL; the UI-state observer opens it,
 * and a browser redirect comes back through onNewIntent as a deep link. The shared
 * signInInProgress flag is set when a Google flow launches and refreshed from every UI state.
 */
package com.dormenix.signin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.fragment.TencentCaptchaDialogFragment;
import com.dormenix.guide.NewRegisterUserGuideActivity;
import com.dormenix.guide.WelcomeActivity;
import com.dormenix.layout.SignInBinding;
import com.dormenix.main.MainActivity;
import com.dormenix.model.api.UserPhoneTokenRequestBody;
import com.dormenix.model.api.UserTokenResponse;
import com.dormenix.pdf2html.ReadUtils;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.DeepLinkHandler;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.LogUtils;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.Toaster;

import org.json.JSONObject;

import strings.StringDecoder;

/**
 * Only renders view-model state and routes to the next screen; all network work goes through
 * SignInViewModel calls.
 */
public class ThirdPartSignInActivity extends Hilt_ThirdPartSignInActivity {
    /**
     * Assigned first in onCreate; every click handler and observer reads views through it, so none
     * of them may run before onCreate.
     */
    private SignInBinding binding;
    private static final String PLACEHOLDER_TEXT =
            StringDecoder.decode("");
    private static final String PREFERENCE_KEY =
            UserPhoneTokenRequestBody.decode("");
    SignInViewModel viewModel;
    GoogleSignInOptions googleSignInOptions;
    GoogleSignInClient googleSignInClient;
    SignInClient signInClient;
    /**
     * Set true when a Google picker is launched, overwritten by each UI-state emission and cleared
     * on Google failures; the One Tap success listener ignores its result while this is true, so a
     * second picker is not stacked on the first.
     */
    boolean signInInProgress;
    /**
     * Holds the argument last passed to requestIdToken when googleSignInOptions was built; it is
     * forwarded to signInWithGoogle and compared on a status-10 failure to decide on a rebuild.
     */
    String requestedIdToken =
            StringDecoder.decode("");
    /**
     * Built once on the first One Tap attempt and reused for later attempts.
     */
    private BeginSignInRequest beginSignInRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignInBinding signin = SignInBinding.inflate(getLayoutInflater());
        binding = signin;
        setContentView(signin.getRoot());
        // Pads the root by the system-bar insets so the content is not drawn under the status or
        // navigation bar; it returns the insets unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (root, windowInsets) -> {
            Insets i = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            root.setPadding(i.left, i.top, i.right, i.bottom);
            return windowInsets;
        });

        // Scoped to this activity, so it survives rotation and both observers receive the last
        // value again when they re-attach.
        viewModel = new ViewModelProvider(this).get(SignInViewModel.class);
        viewModel.getVerifyCodeResult().observe(this, result -> {
            // No credentials yet means the request is still pending, so the spinner stays up and
            // nothing else happens.
            if (!result.hasCredentials) {
                showLoading();
                return;
            }
            hideLoading();
            // For a guest result the typed phone number and the account name go to the code-entry
            // screen, whose result comes back through verifyCodeLauncher.
            if (result.isGuest) {
                Intent intent = new Intent(this, VerifyCodeActivity.class);
                intent.putExtra(StringDecoder.decode(""), result.accountName);
                intent.putExtra(UserPhoneTokenRequestBody.decode(""), binding.phoneNumberInput.getText().toString());
                intent.putExtra(StringDecoder.decode(""),
                        UserPhoneTokenRequestBody.decode(""));
                verifyCodeLauncher.launch(intent);
                return;
            }
            // Otherwise idToken carries an error marker; the checks run in this order and the
            // first match wins, so a value matching none of them falls through to the generic
            // SMS-failure toast.
            if (result.idToken.contains(UserPhoneTokenRequestBody.decode(""))) {
                Toaster.showToastById(R.string.error_phone_number_validate_failure);
                return;
            }
            if (result.idToken.contains(StringDecoder.decode(""))) {
                Toaster.showToastById(R.string.error_request_frequency_too_much);
                return;
            }
            if (result.idToken.contains(UserPhoneTokenRequestBody.decode(""))) {
                // The captcha callback feeds the ticket and random string back into
                // sendVerifyCode, which repeats the same request with the captcha proof attached.
                TencentCaptchaDialogFragment.newInstance().setCallback((ticket, randStr) -> {
                    sendVerifyCode(ticket, randStr);
                }).show(getSupportFragmentManager(), StringDecoder.decode(""));
                return;
            }
            if (result.idToken.contains(UserPhoneTokenRequestBody.decode(""))) {
                Toaster.showToastById(R.string.error_verify_failed);
                return;
            }
            Toaster.showToastById(R.string.error_sms_send_failure);
        });

        viewModel.getUiState().observe(this, state -> {
            if (state.loading) {
                showLoading();
            } else {
                hideLoading();
            }

            // On success, translation is enabled and the user is routed: a new user with
            // isBlankKey() true goes to the guide; otherwise loadBooleanWithFallback() picks the
            // main screen over the welcome screen.
            if (state.success) {
                ReadUtils.get().saveEnableTranslate(App.getAppContext(), true);

                if (state.newUser &&
                        AndroidUtils.isBlankKey()) {
                    NewRegisterUserGuideActivity.start(this);
                } else if (AppPrefs.loadBooleanWithFallback()) {
                    openMainActivity();
                } else {
                    openWelcomeActivity();
                }

            } else if (!StringHelper.isNullOrEmptyLength(state.platform)) {
                // A failed state that names a platform must also carry a URL. One platform value
                // opens the URL in another app; every other platform opens it in the in-app web
                // dialog; an empty URL only shows a toast.
                if (!StringHelper.isNullOrEmptyLength(state.url)) {
                    if (UserPhoneTokenRequestBody.decode("")
                            .equals(state.platform)) {
                        openUrl(state.url);
                    } else {
                        showSignInWebPage(state.platform, state.url);
                    }
                } else {
                    Toaster.showToastById(R.string.sign_in_failed_hint);
                }
            }
            // Copied on every emission, including loading ones, so the view model owns the final
            // value of the flag.
            signInInProgress = state.signInInProgress;
        });

        setupPrivacyText();

        // When isSameLocaleTag() is true the phone form is shown and focused. Otherwise the phone
        // layout is removed and otherSignInLayout is re-anchored above the Google button with a
        // 120dp bottom margin, so it does not float where the form was.
        if (AndroidUtils.isSameLocaleTag()) {
            binding.phoneInputLayout.setVisibility(View.VISIBLE);
            AndroidUtils.showKeyboard(binding.phoneNumberInput);

            binding.sendCodeButton.setOnClickListener(v -> {
                // The number is validated before the privacy check, so an invalid number never
                // brings up the privacy dialog.
                if (!AndroidUtils.matchesPattern(binding.phoneNumberInput.getText().toString())) {
                    Toaster.showToastById(R.string.error_invalid_phone_num);
                    return;
                }

                // Confirming the privacy dialog ticks the box and sends at once. Empty ticket and
                // random string mean this first attempt carries no captcha.
                if (AndroidUtils.isSameLocaleTag() && !binding.privacyCheckBox.isChecked()) {
                    AndroidUtils.showPrivacyDialog(this, (dialog, which) -> {
                        binding.privacyCheckBox.setChecked(true);
                        sendVerifyCode("", "");
                    });
                    return;
                }
                // Normally reached with the box already ticked; it only shows a toast and stops if
                // the box is unticked.
                if (!isPrivacyAgreed()) {
                    return;
                }

                sendVerifyCode("", "");
            });
        } else {
            binding.phoneSignInLayout.setVisibility(View.GONE);
            ConstraintLayout layout = findViewById(R.id.signin_container);
            ConstraintSet set = new ConstraintSet();
            set.clone(layout);
            set.connect(
                    binding.otherSignInLayout.getId(),
                    ConstraintSet.BOTTOM,
                    binding.googleSignInButton.getId(),
                    ConstraintSet.TOP
            );
            set.applyTo(layout);
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) binding.otherSignInLayout.getLayoutParams();
            params.setMargins(0, 0, 0, AndroidUtils.dpToPx(120.0));
            binding.otherSignInLayout.setLayoutParams(params);
        }

        // The button is hidden but its listener below is still attached, so the handler setup is
        // the same in both modes.
        if (AndroidUtils.isSameLocaleTag()) {
            binding.googleSignInButton.setVisibility(View.GONE);
        }
        binding.googleSignInButton.setOnClickListener(v -> {
            EventTracker.getInstance().trackGoogleSignInClick();
            if (isPrivacyAgreed()) {
                startGoogleSignIn(UserPhoneTokenRequestBody.decode(""));
            }
        });

        // In this mode the full-width button is hidden and the compact variant gets the click;
        // both run the same handler.
        if (AndroidUtils.isSameLocaleTag()) {
            binding.secondarySignInButton.setVisibility(View.GONE);
            binding.secondarySignInCompactButton.setOnClickListener(v -> onSecondaryLoginClick());
        }
        binding.secondarySignInButton.setOnClickListener(v -> onSecondaryLoginClick());

        if (AndroidUtils.isSameLocaleTag()) {
            binding.defaultSignInButton.setVisibility(View.GONE);
        }
        binding.defaultSignInButton.setOnClickListener(v -> {
            if (isPrivacyAgreed()) {
                trackDefaultLogin();
            }
        });

        if (AndroidUtils.isSameLocaleTag()) {
            binding.tertiarySignInButton.setVisibility(View.GONE);
            binding.tertiarySignInCompactButton.setOnClickListener(v -> onTertiaryLoginClick());
        }
        binding.tertiarySignInButton.setOnClickListener(v -> onTertiaryLoginClick());

        // Skip opens the main screen with an extra set; an unticked box first goes through the
        // privacy dialog only when isSameLocaleTag() is true.
        binding.skipButton.setOnClickListener(v -> {
            EventTracker.getInstance().trackSkipClick();
            if (AndroidUtils.isSameLocaleTag() && !binding.privacyCheckBox.isChecked()) {
                AndroidUtils.showPrivacyDialog(this, (dialog, which) -> {
                    binding.privacyCheckBox.setChecked(true);
                    openMainActivityWithExtra();
                });
                return;
            }
            openMainActivityWithExtra();
        });

        // Ticking the box starts One Tap, and only when isSameLocaleTag() is false.
        binding.privacyCheckBox.setOnCheckedChangeListener((btn, isChecked) -> {
            if (AndroidUtils.isSameLocaleTag()) {
                return;
            }
            if (isChecked) {
                startOneTapSignIn();
            }
        });

        // Runs after the listener is attached, so if this call changes the box to checked, One Tap
        // starts as soon as the screen opens; when isSameLocaleTag() is true the box is set
        // unchecked and the user must agree first.
        binding.privacyCheckBox.setChecked(!AndroidUtils.isSameLocaleTag());
        EventTracker.getInstance().trackPageShown();
    }

    /**
     * Reads the phone field again on each call, so a captcha retry sends whatever the field holds
     * at that moment.
     */
    private void sendVerifyCode(String ticket, String randStr) {
        String phoneNumber = binding.phoneNumberInput.getText().toString();
        viewModel.requestVerifyCode(
                phoneNumber,
                ticket,
                randStr,
                UserPhoneTokenRequestBody.decode("")
        );
        EventTracker.getInstance().trackVerifyCodeRequest();
    }

    /**
     * On the dialog path the click event is tracked after the login starts; on the direct path it
     * is tracked first, even when the privacy check then stops the login.
     */
    private void onSecondaryLoginClick() {
        if (AndroidUtils.isSameLocaleTag() && !binding.privacyCheckBox.isChecked()) {
            AndroidUtils.showPrivacyDialog(this, (dialog, which) -> {
                binding.privacyCheckBox.setChecked(true);
                trackPhoneLogin();
                EventTracker.getInstance().trackSecondarySignInClick();
            });
            return;
        }
        EventTracker.getInstance().trackSecondarySignInClick();
        if (isPrivacyAgreed()) {
            trackPhoneLogin();
        }
    }

    /**
     * Unlike the secondary handler, the click event is tracked only when the login actually
     * starts.
     */
    private void onTertiaryLoginClick() {
        if (AndroidUtils.isSameLocaleTag() && !binding.privacyCheckBox.isChecked()) {
            AndroidUtils.showPrivacyDialog(this, (dialog, which) -> {
                binding.privacyCheckBox.setChecked(true);
                trackWebLogin();
                EventTracker.getInstance().trackTertiarySignInClick();
            });
            return;
        }

        if (isPrivacyAgreed()) {
            trackWebLogin();
            EventTracker.getInstance().trackTertiarySignInClick();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only this path handles deep links, so a browser redirect is processed when it returns to
        // an already running instance of this activity.
        super.onNewIntent(intent);
        handleDeepLinkIntent(intent);
    }

    private void setupPrivacyText() {
        binding.privacyHintText.setText(
                AndroidUtils.buildAgreementText(this, R.string.sign_in_privacy_hint)
        );
        // LinkMovementMethod is needed for taps on the agreement links to reach their spans.
        binding.privacyHintText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 检查隐私政策是否同意
     */
    private boolean isPrivacyAgreed() {
        // Shows its own toast on refusal, so callers simply return when this is false.
        if (!binding.privacyCheckBox.isChecked()) {
            Toaster.showToastById(R.string.agree_privacy_hint);
            return false;
        }
        return true;
    }

    private boolean isGoogleServiceUnavailable() {
        // With isSameLocaleTag() true this returns false without querying Play services; otherwise
        // any result other than SUCCESS counts as unavailable.
        if (AndroidUtils.isSameLocaleTag()) {
            return false;
        }
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
                != ConnectionResult.SUCCESS;
    }

    /**
     * Creates the client and request on first use, then signs out so no earlier One Tap session
     * carries over. Filtering by authorized accounts means a device with no previously authorized
     * account fails in beginSignIn, and the failure listener only logs it.
     */
    private void startOneTapSignIn() {
        if (isGoogleServiceUnavailable()) {
            return;
        }
        if (signInClient == null) {
            signInClient = Identity.getSignInClient(this);
        }
        signInClient.signOut();
        if (beginSignInRequest == null) {
            beginSignInRequest = BeginSignInRequest.builder()
                    .setGoogleIdTokenRequestOptions(
                            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                                    .setSupported(true)
                                    .setServerClientId(
                                            UserPhoneTokenRequestBody.decode(""))
                                    .setFilterByAuthorizedAccounts(true)
                                    .build()
                    )
                    .build();
        }

        signInClient.beginSignIn(beginSignInRequest)
                .addOnSuccessListener(this, result -> {
                    // A picker that is already showing wins; this later result is dropped.
                    if (signInInProgress) {
                        return;
                    }
                    try {
                        IntentSenderRequest request = new IntentSenderRequest.Builder(
                                result.getPendingIntent()
                        ).build();
                        oneTapLauncher.launch(request);
                        // Set only after launch succeeds; if launch throws, the flag keeps its old
                        // value and the error is only logged.
                        signInInProgress = true;
                    } catch (Exception e) {
                        LogUtils.logError(
                                StringDecoder.decode(""),
                                UserPhoneTokenRequestBody.decode("")
                                        + e.getLocalizedMessage()
                        );
                    }
                })
                .addOnFailureListener(this, e -> {
                    Log.d(
                            StringDecoder.decode(""),
                            e.getLocalizedMessage()
                    );
                });
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> googleSignInLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        try {
                            GoogleSignInAccount account = GoogleSignIn
                                    .getSignedInAccountFromIntent(result.getData())
                                    .getResult(ApiException.class);
                            String serverAuthCode = account.getServerAuthCode();
                            String idToken = account.getIdToken();
                            // A missing ID token ends the attempt quietly: the flag is cleared and
                            // the view model is not called.
                            if (StringHelper.isNullOrEmptyLength(idToken)) {
                                signInInProgress = false;
                                return;
                            }
                            viewModel.signInWithGoogle(
                                    serverAuthCode,
                                    requestedIdToken,
                                    idToken
                            );
                        } catch (ApiException e) {
                            signInInProgress = false;
                            Log.w(
                                    UserPhoneTokenRequestBody.decode(""),
                                    StringDecoder.decode("")
                                            + e.getStatusCode()
                            );
                            // Turns the numeric status into its name for the analytics event.
                            String errorType = GoogleSignInStatusCodes.getStatusCodeString(
                                    e.getStatusCode()
                            );
                            EventTracker.getInstance().trackGoogleSignInError(errorType);
                            // Without Play services, the Google failure falls back to the web-URL
                            // route.
                            if (isGoogleServiceUnavailable()) {
                                trackGoogleFailure();
                                return;
                            }
                            // On status 10, if the options were built with the value compared
                            // here, the cached options and client are dropped so startGoogleSignIn
                            // rebuilds them with the other argument; requestedIdToken is updated
                            // on that rebuild, so a second status 10 retries only if the new value
                            // also matches.
                            if ((e.getStatusCode()) == 10
                                    && UserPhoneTokenRequestBody.decode("")
                                    .equals(requestedIdToken)) {
                                googleSignInOptions = null;
                                googleSignInClient = null;
                                startGoogleSignIn(StringDecoder.decode(""));
                            }
                        }
                    }
            );

    private final ActivityResultLauncher<IntentSenderRequest> oneTapLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartIntentSenderForResult(),
                    new GoogleSignInResultCallback(this)
            );

    /**
     * Options and client are rebuilt only when either is null, so a later call with a different
     * argument reuses the old client unless the fields were cleared, as the status-10 path does.
     * Signing out before launch makes the chooser show again instead of reusing the last account.
     */
    final void startGoogleSignIn(String idToken) {
        if (isGoogleServiceUnavailable()) {
            trackGoogleFailure();
            return;
        }
        if (googleSignInOptions == null || googleSignInClient == null) {
            googleSignInOptions = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN
            )
                    .requestIdToken(idToken)
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
            requestedIdToken = idToken;
        }

        googleSignInClient.signOut();
        googleSignInLauncher.launch(googleSignInClient.getSignInIntent());
        signInInProgress = true;
    }

    /**
     * This and the three methods below only ask the view model for a sign-in URL, each with its
     * own constant. The answer comes back through the UI-state observer as a platform plus URL.
     */
    private void trackPhoneLogin() {
        viewModel.fetchSignInUrl(
                StringDecoder.decode("")
        );
    }

    private void trackDefaultLogin() {
        viewModel.fetchSignInUrl(
                StringDecoder.decode("")
        );
    }

    /**
     * The fallback route when Play services are unavailable or the Google flow fails.
     */
    private void trackGoogleFailure() {
        viewModel.fetchSignInUrl(
                StringDecoder.decode("")
        );
    }

    private void trackWebLogin() {
        viewModel.fetchSignInUrl(
                StringDecoder.decode("")
        );
    }

    private void showSignInWebPage(String platformName, String url) {
        // The callback is bound to the platform name, so the dialog's result can be tied to the
        // platform that opened it.
        SignInByWebPageDialogFragment.newInstance(platformName, url)
                .setCallback(new ActivitySignInCallback(this, platformName))
                .show(getSupportFragmentManager(),
                        StringDecoder.decode(""));
    }

    private void openUrl(String url) {
        // Hands the URL to another app through an intent built from a decoded action and the
        // parsed URI.
        startActivity(new Intent(UserPhoneTokenRequestBody.decode(""),
                Uri.parse(url)));
    }

    private void handleDeepLinkIntent(Intent intent) {
        // Ignores intents with no data and any URI that does not start with the expected prefix.
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null || !data.toString().startsWith(
                UserPhoneTokenRequestBody.decode(""))) {
            return;
        }

        String token = null;
        String refreshToken = null;
        String userId = null;
        String extId = null;
        boolean isNewUser = false;

        // Two shapes are accepted: one query parameter holding Base64 JSON with code, message and
        // data fields, or separate code and message parameters. The second shape is only logged
        // and never signs in.
        String paymentStatus = data.getQueryParameter(StringDecoder.decode(""));
        try {
            if (!StringHelper.isNullOrEmptyLength(paymentStatus)) {
                String json = AndroidUtils.decodeBase64(paymentStatus);
                JSONObject jsonObject = new JSONObject(json);

                int code = jsonObject.getInt(StringDecoder.decode(""));
                String message = jsonObject.getString(
                        UserPhoneTokenRequestBody.decode(""));
                JSONObject resultData = jsonObject.getJSONObject(StringDecoder.decode(""));

                // Only code 200 yields tokens. Each getString throws on a missing key; the catch
                // below keeps the fields already read, so if only the ext-id key is absent, the
                // token, refresh token, user id and new-user flag are all set and sign-in still
                // completes with extId null.
                if (code == 200) {
                    token = resultData.getString(
                            UserPhoneTokenRequestBody.decode(""));
                    refreshToken = resultData.getString(
                            StringDecoder.decode(""));
                    userId = resultData.getString(
                            UserPhoneTokenRequestBody.decode(""));
                    isNewUser = resultData.getBoolean(StringDecoder.decode(""));
                    extId = resultData.getString(
                            UserPhoneTokenRequestBody.decode(""));
                } else {
                    LogUtils.logInfo(
                            StringDecoder.decode(""),
                            UserPhoneTokenRequestBody.decode("")
                                    + code
                                    + StringDecoder.decode("")
                                    + message
                    );
                }
            } else {
                String codeParam = data.getQueryParameter(
                        UserPhoneTokenRequestBody.decode(""));
                // An absent parameter gives 0; a non-numeric one throws NumberFormatException,
                // which the catch below logs.
                int code = codeParam != null ? Integer.parseInt(
                        data.getQueryParameter(StringDecoder.decode(""))
                ) : 0;
                String messageParam = data.getQueryParameter(
                        UserPhoneTokenRequestBody.decode(""));
                String message = messageParam != null ? data.getQueryParameter(
                        StringDecoder.decode("")
                ) : null;
                LogUtils.logInfo(
                        UserPhoneTokenRequestBody.decode(""),
                        StringDecoder.decode("")
                                + code
                                + UserPhoneTokenRequestBody.decode("")
                                + message
                );
            }
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable(
                    UserPhoneTokenRequestBody.decode(""),
                    StringDecoder.decode(""),
                    e
            );
        }
        // Sign-in completes only when the token, refresh token and user id are all non-empty; the
        // user id is stored in the response's device_id field.
        if (!StringHelper.isNullOrEmptyLength(token) &&
                !StringHelper.isNullOrEmptyLength(refreshToken) &&
                !StringHelper.isNullOrEmptyLength(userId)) {
            UserTokenResponse response = new UserTokenResponse();
            response.token = token;
            response.refresh_token = refreshToken;
            response.device_id = userId;
            response.user_created = isNewUser;
            response.ext_id = extId;
            viewModel.completeSignIn(response);
            // The external id is logged only when present, and exactly one of the sign-up or
            // sign-in events is recorded.
            if (!StringHelper.isNullOrEmptyLength(extId)) {
                EventTracker.getInstance().sendLog(extId);
            }
            if (isNewUser) {
                EventTracker.getInstance().trackSignUp();
            } else {
                EventTracker.getInstance().trackSignIn();
            }
        }
    }

    /**
     * Although declared after onCreate, this field initializer runs at construction like the other
     * launchers, so it is registered before any click can use it; results go to
     * ThirdPartSignInResultCallback.
     */
    private final ActivityResultLauncher<Intent> verifyCodeLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ThirdPartSignInResultCallback(this)
            );

    private void openMainActivity() {
        // Copies any pending deep link into the intent so it survives the hand-off, then finishes
        // this screen; the fade transition is set after startActivity and finish so it applies to
        // this switch.
        Intent intent = new Intent(this, MainActivity.class);
        DeepLinkHandler handler = DeepLinkHandler.getInstance();
        handler.copyActivityLinkTo(this, intent);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void openMainActivityWithExtra() {
        Intent intent = new Intent(this, MainActivity.class);
        // Same as openMainActivity, but marks the launch with an extra that is set only on the
        // skip path.
        intent.putExtra(StringDecoder.decode(""),
                UserPhoneTokenRequestBody.decode(""));
        DeepLinkHandler handler = DeepLinkHandler.getInstance();
        handler.copyActivityLinkTo(this, intent);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void openWelcomeActivity() {
        // The welcome screen gets the same deep-link copy, finish and fade as the main screen.
        Intent intent = WelcomeActivity.createIntent(this);
        DeepLinkHandler handler = DeepLinkHandler.getInstance();
        handler.copyActivityLinkTo(this, intent);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
