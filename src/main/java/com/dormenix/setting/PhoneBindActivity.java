/*
 * Lets the user enter a phone number, request an SMS code for it through SignInViewModel, and
 * continue to VerifyCodeActivity to finish binding. Tapping the bind button validates the number
 * and calls sendVerifyCode, and the result comes back through the LiveData observer registered in
 * onCreate. That observer shows loading, opens a captcha dialog that retries sendVerifyCode with
 * its ticket, shows an error toast, or opens the verify page. A successful verify result sets
 * RESULT_OK and closes this screen.
 */
package com.dormenix.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dormenix.R;
import com.dormenix.fragment.TencentCaptchaDialogFragment;
import com.dormenix.layout.PhoneBindBinding;
import com.dormenix.model.api.ReadingSyncResponse;
import com.dormenix.signin.SignInViewModel;
import com.dormenix.signin.VerifyCodeActivity;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.Toaster;

import strings.ExtraKeyDecoder;

/**
 * Activity for binding the user's phone number
 * Handles phone number verification and binding flow
 */
public class PhoneBindActivity extends Hilt_PhoneBindActivity {
    
    private static final String EXTRA_PHONE_KEY = ReadingSyncResponse.xorDecode("");
    
    /**
     * Read from the launching intent in onCreate and used only to choose the back icon.
     */
    private String sourceType;
    /**
     * Assigned in onCreate after the observer is registered, and read by both the observer's
     * success branch and sendVerifyCode.
     */
    private AppCompatEditText phoneInput;
    
    // Binding and ViewModel
    private PhoneBindBinding binding;
    private SignInViewModel viewModel;
    
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires; any result other than RESULT_OK with data leaves this
     * screen open without a message.
     */
    private final ActivityResultLauncher<Intent> verifyLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Toaster.showToastById(R.string.phone_number_bind_success);
                    setResult(RESULT_OK);
                    finish();
                }
            }
    );
    
    /**
     * Start PhoneBindActivity from the given context
     * @param context Context to start activity from
     * @param source value passed to the activity as an extra
     */
    public static void start(Context context, String source) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
        // The source string is stored under a key decoded at call time.
        intent.putExtra(ReadingSyncResponse.xorDecode(""), source);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        binding = PhoneBindBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // Pads the root by the system bar insets so content is not drawn under the status or
        // navigation bars, and returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        
        sourceType = getIntent().getStringExtra(ExtraKeyDecoder.decode(""));
        
        // Initialize ViewModel
        viewModel = new ViewModelProvider(this).get(SignInViewModel.class);
        
        viewModel.getVerifyCodeResult().observe(this, state -> {
            // A state without credentials is treated as still in progress; any other state ends
            // loading and is then split by isGuest into failure or success.
            if (!state.hasCredentials) {
                showLoading();
            } else {
                hideLoading();
                if (!state.isGuest) {
                    // The failure kind is chosen by substring matches on idToken, checked in
                    // order: captcha needed, then verify failed, with SMS failure as the fallback
                    // for anything else.
                    if (state.idToken.contains(ExtraKeyDecoder.decode(""))) {
                        // Need captcha verification
                        TencentCaptchaDialogFragment
                                .newInstance()
                                .setCallback(this::sendVerifyCode)
                                .showDialog(getSupportFragmentManager());
                    } else if (state.idToken.contains(ReadingSyncResponse.xorDecode(""))) {
                        // Verify failed
                        Toaster.showToastById(R.string.error_verify_failed);
                    } else {
                        // Sending the SMS failed
                        Toaster.showToastById(R.string.error_sms_send_failure);
                    }
                } else {
                    // Verify code sent successfully, open verify page
                    String phoneNumber = phoneInput.getText().toString();
                    // The phone number is read from the field again rather than taken from the
                    // state, so it reflects the text at the moment the result arrives.
                    Intent intent = new Intent(this, VerifyCodeActivity.class);
                    intent.putExtra(ExtraKeyDecoder.decode(""), state.accountName);
                    intent.putExtra(ReadingSyncResponse.xorDecode(""), phoneNumber);
                    intent.putExtra(ExtraKeyDecoder.decode(""), ReadingSyncResponse.xorDecode(""));
                    verifyLauncher.launch(intent);
                }
            }
        });
        
        ImageView backView = findViewById(R.id.back);
        // Calling equals on the decoded constant keeps a null sourceType from throwing; it simply
        // keeps the default back icon.
        if (ReadingSyncResponse.xorDecode("").equals(sourceType)) {
            backView.setImageResource(R.drawable.icon_close);
        }
        
        backView.setOnClickListener(v -> finish());
        
        phoneInput = findViewById(R.id.input_phone);
        AndroidUtils.showKeyboard(phoneInput);
        
        View bindPhone = findViewById(R.id.bind_phone);
        bindPhone.setOnClickListener(v -> {
            String phoneNumber = phoneInput.getText().toString();
            // An invalid number only shows a toast, and no request is made.
            if (!AndroidUtils.matchesPattern(phoneNumber)) {
                Toaster.showToastById(R.string.error_invalid_phone_num);
                return;
            }
            // The first attempt sends empty ticket and random-string values; the captcha callback
            // later calls sendVerifyCode again with real ones.
            sendVerifyCode("", "");
        });
    }
    
    /**
     * Send verification code to the entered phone number
     */
    private void sendVerifyCode(String ticket, String randStr) {
        // The current field text is used on every call, so a captcha retry sends whatever number
        // is in the field at that time.
        String phoneNumber = phoneInput.getText().toString();
        viewModel.requestVerifyCode(phoneNumber, ticket, randStr, ExtraKeyDecoder.decode(""));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The null check guards the keyboard call if phoneInput has not been assigned.
        if (phoneInput != null) {
            AndroidUtils.showKeyboard(phoneInput);
        }
    }
}
