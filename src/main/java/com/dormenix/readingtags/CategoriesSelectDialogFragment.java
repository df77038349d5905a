/*
 * A dialog lets the user tick categories in a tree list and create new ones, then returns the
 * ticked nodes to a listener. newInstance puts the preselected nodes in the arguments.
 * onViewCreated builds the adapter, search header and footer in setupClickListeners before the
 * ViewModel exists, then watches two LiveData streams and starts syncCategories. Search results
 * switch the footer between an add-child footer and a create footer labelled with the query. Every
 * create request shows a progress HUD, which the operation observer hides once a matching state
 * arrives.
 */
package com.dormenix.readingtags;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dormenix.R;
import com.dormenix.database.category.ReadingDataCategory;
import com.dormenix.layout.DialogCategoriesSelectBinding;
import com.dormenix.layout.FooterBinding;
import com.dormenix.layout.SearchHeaderBinding;
import com.dormenix.readinglist.source.ReadingRecordRepository;
import com.dormenix.utilities.Toaster;

import java.util.ArrayList;

import media.MediaStoreColumns;

public class CategoriesSelectDialogFragment extends Hilt_CategoriesSelectDialogFragment {
    
    private static final String COLUMNS_TEXT = MediaStoreColumns.decode("");
    private static final String REPOSITORY_TEXT = ReadingRecordRepository.decodeXor("");
    private static final String EXTRA_COLUMNS_TEXT = MediaStoreColumns.decode("");
    /**
     * The field is assigned only after setupClickListeners has run, so the listeners made there
     * null-check it before use.
     */
    ReadingTagsViewModel viewModel;

    /**
     * Only the footer methods write this field. setupSearch compares it with the same decodeXor
     * expression showCreateFooter stores. On the first call it is still null, so that test fails
     * and the header is added.
     */
    private String searchText = null;
    private CategoryListAdapter adapter;
    private DialogCategoriesSelectBinding binding;
    private KProgressHUD progressHud;
    private SelectionListener listener;
    
    /**
     * The nodes travel in the fragment arguments, so they come back when the system recreates the
     * fragment. Each CategoryNode must therefore be Parcelable.
     */
    public static CategoriesSelectDialogFragment newInstance(ArrayList<CategoryNode> selectedNodes) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ReadingRecordRepository.decodeXor(""), selectedNodes);
        CategoriesSelectDialogFragment dialog = new CategoriesSelectDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }
    
    /**
     * The listener lives only in this field, so a recreated fragment has none until setListener is
     * called again. It returns this so calls can be chained after newInstance.
     */
    public CategoriesSelectDialogFragment setListener(SelectionListener listener) {
        this.listener = listener;
        return this;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept until onDestroyView clears it. Code that touches it afterwards would
        // get null.
        binding = DialogCategoriesSelectBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        setupClickListeners();
        // The ViewModel is scoped to this fragment, so it is reused across configuration changes
        // while the fragment lives.
        viewModel = new ViewModelProvider(this).get(ReadingTagsViewModel.class);
        viewModel.getUiState().observe(this, uiState -> {
            // A null type marks a plain list refresh, which replaces all adapter items.
            if (uiState.type == null) {
                adapter.setItems(uiState.nodes);
            } else {
                // Operations of any other type return here, before hideProgress, so a HUD shown
                // for them stays up.
                if (!ReadingRecordRepository.decodeXor("").equals(uiState.type)) {
                    return;
                }
                if (uiState.success) {
                    // A position of -1, or a missing adapter, skips the swap. Only a NewTagNode
                    // placeholder is replaced by the node built from the saved category.
                    if (uiState.position != -1 && adapter != null) {
                        if (uiState.parentNode instanceof NewTagNode) {
                            NewTagNode tagNode = (NewTagNode) uiState.parentNode;
                            int position = uiState.position;
                            CategoryNode node = uiState.category.convertToCategoryNode();
                            adapter.replaceNode(position, tagNode, node);
                        }
                    }
                } else {
                    // Failure only shows a toast. hideProgress below runs on both success and
                    // failure.
                    Toaster.showToastById(R.string.create_category_failed_hint);
                }
                hideProgress();
            }
        });
        viewModel.getSearchState().observe(this, searchUiState -> {
            // The results must be non-empty and start with a RootNode, or get(0) or the cast
            // throws.
            RootNode rootNode = (RootNode) searchUiState.results.get(0);
            // A root with no children means nothing matched. The list is left as it was, and the
            // footer offers to create a category named after the query.
            if (rootNode.getChildren().isEmpty()) {
                showCreateFooter(searchUiState.query);
            } else {
                // On a match the list is replaced by the results and the footer goes back to the
                // add-child form.
                adapter.setItems(searchUiState.results);
                showAddFooter();
            }
        });
        viewModel.syncCategories(true);
    }
    
    private void setupClickListeners() {
        // Without a context nothing is bound, so the adapter stays null and the later observers
        // skip their adapter calls.
        if (getContext() == null) {
            return;
        }
        
        // The dialog is dismissed first, and then the listener gets the adapter's current
        // selection. If either the listener or the adapter is missing, no callback is made.
        binding.confirmButton.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null && adapter != null) {
                listener.onSelectionChanged(adapter.getSelectedNodes());
            }
        });
        
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        
        // Without arguments the adapter is given null as the preselection.
        ArrayList<CategoryNode> selectedNodes = null;
        if (getArguments() != null) {
            selectedNodes = getArguments().getParcelableArrayList(MediaStoreColumns.decode(""));
        }
        
        adapter = new CategoryListAdapter(selectedNodes);
        binding.recyclerView.setAdapter(adapter);
        
        // Tapping a child node sends a new category with that node's name to the ViewModel,
        // together with the node and its row position. The uiState observer later uses a state's
        // parentNode and position to replace a row.
        adapter.setChildListener((node, position) -> {
            if (viewModel != null) {
                showProgress();
                ReadingDataCategory readingDataCategory = new ReadingDataCategory();
                readingDataCategory.type = ReadingRecordRepository.decodeXor("");
                readingDataCategory.name = node.name;
                readingDataCategory.status = MediaStoreColumns.decode("");
                readingDataCategory.isDelete = false;
                readingDataCategory.generateAdditionalFields();
                viewModel.openCategory(readingDataCategory, node, position);
            }
        });
        
        // The search header is added before the first footer, and the footer starts in add-child
        // mode.
        setupSearch();
        showAddFooter();
    }
    
    private void setupSearch() {
        if (adapter != null && !ReadingRecordRepository.decodeXor("").equals(searchText)) {
            // Old headers are removed first so the list never shows two search headers.
            adapter.removeHeaders();

            SearchHeaderBinding headerBinding = SearchHeaderBinding.inflate(getLayoutInflater());
            headerBinding.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
            // Only the IME search action runs a search. It then clears focus and hides the
            // keyboard, and returns true to consume the event. Any other action returns false so
            // default handling continues.
            headerBinding.searchEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString();
                    if (viewModel != null) {
                        viewModel.search(keyword);
                    }
                    v.clearFocus();
                    // The getActivity check comes before requireActivity, which would throw if the
                    // fragment were detached.
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(MediaStoreColumns.decode(""));
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            });

            View headerView = headerBinding.getRoot();
            // A view inflated without a parent has no layout params, so full width and
            // wrap-content height are set here before it is added to the RecyclerView.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adapter.addHeader(headerView);
        }
    }
    
    private void showAddFooter() {
        if (adapter == null) {
            return;
        }
        
        // Old footers are removed first, so exactly one footer shows after each switch.
        adapter.removeFooters();
        FooterBinding footerBinding = FooterBinding.inflate(getLayoutInflater());
        footerBinding.actionView.setOnClickListener(v -> {
            if (adapter != null) {
                // Adding a child works only when the first adapter node is the root. Otherwise the
                // click does nothing.
                TreeNode mNode = adapter.getNode(0);
                if (mNode instanceof RootNode) {
                    adapter.addNewChild(mNode);
                }
            }
        });
        adapter.addFooter(footerBinding.getRoot());
        searchText = MediaStoreColumns.decode("");
    }
    
    private void showCreateFooter(String keyword) {
        if (adapter == null) {
            return;
        }
        
        adapter.removeFooters();
        FooterBinding footerBinding = FooterBinding.inflate(getLayoutInflater());
        // The hint is hidden in create mode, and the label says what the click will create.
        footerBinding.hint.setVisibility(View.GONE);
        
        StringBuilder labelBuilder = new StringBuilder();
        // The label is the new_folder string, then a fixed separator, the raw keyword and a fixed
        // suffix, in that order.
        labelBuilder.insert(0, getString(R.string.new_folder));
        labelBuilder.append(ReadingRecordRepository.decodeXor(""));
        labelBuilder.append(keyword);
        labelBuilder.append(MediaStoreColumns.decode(""));
        footerBinding.label.setText(labelBuilder.toString());
        
        // The keyword is captured from the search that produced no match. If node 0 is not a
        // RootNode, newTagNode stays null and no request is sent.
        footerBinding.actionView.setOnClickListener(v -> {
            NewTagNode newTagNode = null;
            TreeNode mNode = adapter.getNode(0);

            if (mNode instanceof RootNode) {
                RootNode parent = (RootNode) mNode;
                newTagNode = new NewTagNode(parent);
                // String.replaceAll treats its first argument as a regular expression, so the name
                // is built from the keyword after a regex replacement, with a suffix added.
                newTagNode.name = new StringBuilder()
                    .insert(0, keyword.replaceAll(MediaStoreColumns.decode(""), ReadingRecordRepository.decodeXor("")))
                    .append(MediaStoreColumns.decode(""))
                    .toString();
            }

            if (viewModel != null && newTagNode != null) {
                showProgress();
                ReadingDataCategory readingDataCategory = new ReadingDataCategory();
                readingDataCategory.type = ReadingRecordRepository.decodeXor("");
                readingDataCategory.name = newTagNode.name;
                readingDataCategory.status = MediaStoreColumns.decode("");
                readingDataCategory.isDelete = false;
                readingDataCategory.generateAdditionalFields();
                // the empty search shows its root alone, so the new category's row comes right after it
                viewModel.openCategory(readingDataCategory, newTagNode, 1);
            }
        });
        
        adapter.addFooter(footerBinding.getRoot());
        searchText = ReadingRecordRepository.decodeXor("");
    }
    
    private void showProgress() {
        Context context = getContext();
        // Hilt's getContext returns its own ContextWrapper, so this unwraps one level to reach the
        // base context for the HUD.
        if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) getContext()).getBaseContext();
        }
        
        if (context == null) {
            return;
        }
        
        // The HUD is built once and reused until hideProgress clears it. It cannot be cancelled by
        // the user, so only hideProgress removes it.
        if (progressHud == null) {
            progressHud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(getString(R.string.loading_waiting))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        progressHud.show();
    }
    
    private void hideProgress() {
        if (progressHud != null) {
            progressHud.dismiss();
            // Setting the field to null makes the next showProgress build a fresh HUD.
            progressHud = null;
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(R.style.BottomToTopAnim);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    DisplayMetrics metrics = new DisplayMetrics();
                    requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // The dialog fills the width and 80% of the screen height, cut down to an int.
                    // For example, a height of 2001 px gives 1600.8, which becomes 1600.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (metrics.heightPixels * 0.8));
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    // Gravity BOTTOM, with the removed padding and background, makes the dialog
                    // sit flush at the bottom edge.
                    layoutParams.gravity = Gravity.BOTTOM;
                    window.setAttributes(layoutParams);
                }
            }
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding drops view references once the view is gone, so the binding must
        // not be used after this.
        binding = null;
    }
}
