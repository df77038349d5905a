/*
 * Shows two lists of sync-related events for debugging, each in a RecyclerView fed by its own
 * SyncEventAdapter with a header row. onCreate inflates the binding, pads the root for system
 * bars, obtains ReadingListViewModel and observes its SyncEventLists, then wires the refresh and
 * download buttons and builds both lists. The observer posts each update to the list's view queue,
 * which also keeps setList from running before the adapters assigned further down exist.
 */
package com.dormenix.debugging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dormenix.R;
import com.dormenix.layout.SyncDebuggingBinding;
import com.dormenix.readinglist.ReadingListViewModel;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.widget.DividerItemDecoration2;

public class SyncDebuggingActivity extends Hilt_SyncDebuggingActivity {

    private SyncDebuggingBinding binding;
    private ReadingListViewModel readingListViewModel;

    private SyncEventAdapter readingEventsAdapter;
    private SyncEventAdapter syncEventsAdapter;

    /**
     * Builds an explicit intent with no extras for starting this screen.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SyncDebuggingActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SyncDebuggingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Applies system-bar insets as padding on the root and returns the insets unconsumed, so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });
        readingListViewModel = new ViewModelProvider(this).get(ReadingListViewModel.class);
        // Each list is updated only when its part is non-null, so a null list leaves that adapter
        // showing its previous items.
        readingListViewModel.getSyncEventLists().observe(this, syncEventLists -> {
            if (syncEventLists.readingEvents != null) {
                binding.readingEventsList.post(() -> {
                    readingEventsAdapter.setList(syncEventLists.readingEvents);
                });

            }
            if (syncEventLists.syncEvents != null) {
                binding.syncEventsList.post(() -> {
                    syncEventsAdapter.setList(syncEventLists.syncEvents);
                });
            }
        });
        // Asks the view model to reload events with false as its argument; new results arrive
        // through the observer above.
        binding.refreshButton.setOnClickListener(v -> readingListViewModel.refreshSyncEvents(false));
        binding.downloadButton.setOnClickListener(v -> AndroidUtils.downloadAndOpenFile(this));
        binding.readingEventsList.setLayoutManager(new LinearLayoutManager(this));
        int divideColor = AndroidUtils.resolveThemeColor(this, R.attr.baseDivider);
        // Divider thickness for DividerItemDecoration2, shared by both lists along with the theme
        // divider color.
        double size = 2.0;
        binding.readingEventsList.addItemDecoration(new DividerItemDecoration2(size, divideColor));

        readingEventsAdapter = new SyncEventAdapter();
        // Inflated with a null parent, so layout params from the item root are not applied; this
        // view becomes the header row.
        View layout = getLayoutInflater().inflate(R.layout.item_sync_event, null);
        readingEventsAdapter.addHeaderView(layout);
        binding.readingEventsList.setAdapter(readingEventsAdapter);
        binding.syncEventsList.setLayoutManager(new LinearLayoutManager(this));
        binding.syncEventsList.addItemDecoration(new DividerItemDecoration2(size, divideColor));
        // The second adapter gets its own freshly inflated header, since one View can have only
        // one parent.
        syncEventsAdapter = new SyncEventAdapter();
        View layout2 = getLayoutInflater().inflate(R.layout.item_sync_event, null);
        syncEventsAdapter.addHeaderView(layout2);
        binding.syncEventsList.setAdapter(syncEventsAdapter);
    }
}
