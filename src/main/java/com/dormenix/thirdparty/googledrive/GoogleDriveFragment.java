/*
 * Shows the user's Drive files in a swipe-to-refresh list and runs the OAuth sign-in needed to
 * fetch them. After the view is created it sets up the list and calls loadFiles. With no
 * authorized AuthState, loadFiles fetches the issuer's discovery document and launches the
 * authorization intent. The result arrives in onActivityResult, is recorded in AuthStateManager,
 * and the code is exchanged for tokens, after which loadFiles runs again. Once authorized, it
 * refreshes tokens as needed and asks the presenter to list files, which reports back through
 * showFiles or showError.
 */
package com.dormenix.thirdparty.googledrive;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.base.BaseFragment;
import com.dormenix.common.AppConfig;
import com.dormenix.database.config.ConfigDao;
import com.dormenix.layout.GoogleDriveFragmentBinding;
import com.dormenix.thirdparty.googledrive.model.DriveFile;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.LogUtils;
import com.dormenix.utilities.ReferenceCache;
import com.dormenix.utilities.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;

public class GoogleDriveFragment extends BaseFragment<GoogleDrivePresenter> implements GoogleDriveView {

    private static final String TAG = ConfigDao.decodeString("");
    /**
     * Identifies the authorization result in onActivityResult.
     */
    private static final int REQUEST_CODE_AUTH = 2;
    private GoogleDriveFragmentBinding binding;
    private SwipeRefreshLayout refreshLayout;
    private GoogleDriveFileAdapter adapter;
    /**
     * Set in onViewCreated and read by loadFiles.
     */
    AuthStateManager authStateManager;
    private AuthorizationService authService;

    public static GoogleDriveFragment newInstance() {
        final Bundle args = new Bundle();
        final GoogleDriveFragment fragment = new GoogleDriveFragment();
        fragment.setArguments(args);
        // the presenter registers itself with the fragment
        new GoogleDrivePresenterImpl(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After process death the framework recreates the fragment through its no-arg constructor,
        // bypassing newInstance, so the presenter is attached here when it is missing.
        if (this.presenter == null) {
            new GoogleDrivePresenterImpl(this);
        }
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        this.binding = GoogleDriveFragmentBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setHasOptionsMenu(true);
        if (this.getContext() != null) {
            // authService stays null when there is no context; startAuthorization and
            // exchangeToken check for that and stop.
            this.authService = new AuthorizationService(this.getContext());
        }
        this.authStateManager = AuthStateManager.getInstance(App.getAppContext());
        this.setupViews(view);
        this.loadFiles();
    }

    private void setupViews(final View view) {
        if (this.getContext() == null)
            return;
        this.refreshLayout = view.findViewById(R.id.srl_drive_files);
        this.refreshLayout.setColorSchemeResources(R.color.neutral_color_four);
        this.refreshLayout.setProgressBackgroundColorSchemeColor(AndroidUtils.resolveThemeColor(this.requireActivity(), R.attr.baseBackgroundSecond));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        this.binding.recyclerView.setLayoutManager(layoutManager);
        final DividerItemDecoration divider = new DividerItemDecoration(this.requireContext(), DividerItemDecoration.VERTICAL);
        final Drawable drawable = ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.google_drive_file_list_divider, null);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        this.binding.recyclerView.addItemDecoration(divider);
        this.adapter = new GoogleDriveFileAdapter(new ArrayList<>());
        // Load-more paging is switched off: there is no automatic trigger, none on a partly filled
        // page, and no tap-to-load on the end view.
        this.adapter.getLoadMoreModule().setAutoLoadMore(false);
        this.adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        this.adapter.getLoadMoreModule().setEnableLoadMoreEndClick(false);
        this.binding.recyclerView.setAdapter(this.adapter);
        this.adapter.getLoadMoreModule().setOnLoadMoreListener(new GoogleDriveLoadMoreListener(this));
        // Pull-to-refresh goes straight to the presenter and skips the token refresh done in
        // loadFiles.
        this.refreshLayout.setOnRefreshListener(() -> this.presenter.loadFiles());
    }

    private void loadFiles() {
        // getAuthState never returns null; an empty or unreadable stored state counts as not
        // authorized and starts sign-in.
        if (!this.authStateManager.getAuthState().isAuthorized()) {
            this.startAuthorization();
            return;
        }

        this.refreshLayout.setVisibility(View.VISIBLE);
        // performActionWithFreshTokens refreshes an expired access token before running the
        // callback; a refresh error is only logged, and the list is requested anyway.
        this.authStateManager.getAuthState().performActionWithFreshTokens(
                this.authService,
                (accessToken, idToken, ex) -> {
                    if (ex != null) {
                        LogUtils.logError(ReferenceCache.decodeString(""), ConfigDao.decodeString("") + ex.error);
                    }
                    this.refreshLayout.setRefreshing(true);
                    this.presenter.loadFiles();
                });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored; otherwise both the response and the exception are
        // recorded before either one is acted on.
        if (requestCode == GoogleDriveFragment.REQUEST_CODE_AUTH && data != null) {
            final AuthorizationResponse response = AuthorizationResponse.fromIntent(data);
            final AuthorizationException ex = AuthorizationException.fromIntent(data);
            AuthStateManager.getInstance(App.getAppContext()).updateFromAuthorization(response, ex);

            // A response leads to the token exchange; with no response, an exception is shown to
            // the user as a toast of its description.
            if (response != null) {
                this.exchangeToken(response);
            } else if (ex != null) {
                ToastUtils.showTextToastOnUiThread(ex.errorDescription);
            }
        }
    }

    private void startAuthorization() {
        if (this.getContext() == null)
            return;
        final Uri redirectUri = Uri.parse(ConfigDao.decodeString(""));
        // Discovery is asynchronous, so the request is built in the callback from the fetched
        // endpoints, with the client id, response type and redirect URI passed to the builder.
        AuthorizationServiceConfiguration.fetchFromIssuer(Uri.parse(ReferenceCache.decodeString("")),
                (serviceConfiguration, ex) -> {
                    // A discovery failure is only logged, so no authorization screen appears.
                    if (ex != null || serviceConfiguration == null) {
                        LogUtils.logError(ConfigDao.decodeString(""), ReferenceCache.decodeString(""));
                        return;
                    }
                    final AuthorizationRequest authRequest = new AuthorizationRequest.Builder(
                            serviceConfiguration,
                            ConfigDao.decodeString(""),
                            ReferenceCache.decodeString(""),
                            redirectUri
                    ).setScopes(AppConfig.scopes).build();

                    // The service is missing when the view was created without a context.
                    if (this.authService == null)
                        return;
                    final Intent intent = this.authService.getAuthorizationRequestIntent(authRequest);
                    this.startActivityForResult(intent, GoogleDriveFragment.REQUEST_CODE_AUTH);
                });
    }

    private void exchangeToken(final AuthorizationResponse response) {
        if (this.authService == null)
            return;
        // Swaps the one-time authorization code for tokens; on success the state is saved and
        // loadFiles runs again, and on failure the error code is shown as a toast.
        this.authService.performTokenRequest(response.createTokenExchangeRequest(), (tokenResponse, exception) -> {
            if (tokenResponse != null) {
                AuthStateManager.getInstance(App.getAppContext()).updateFromToken(tokenResponse, exception);
                this.loadFiles();
            } else if (exception != null) {
                ToastUtils.showTextToastOnUiThread(exception.error);
            }
        });
    }

    @Override
    public void showFiles(final List<DriveFile> files) {
        // Stops the refresh spinner started in loadFiles or by a pull.
        this.refreshLayout.setRefreshing(false);
        // setNewInstance replaces the adapter's list with the given one rather than appending to
        // it.
        this.adapter.setNewInstance(files);
    }

    @Override
    public void showError(final String errorMessage) {
        this.refreshLayout.setRefreshing(false);
        ToastUtils.showTextToastOnUiThread(errorMessage);
    }

    @Override
    public void onFileDownloaded(final File file) {
    }

    @Override
    public void onDownloadFailed(final String errorMessage) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        this.binding = null;
    }
}
