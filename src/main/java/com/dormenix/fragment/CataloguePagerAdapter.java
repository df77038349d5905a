package com.dormenix.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dormenix.catalogue.SkipData;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.model.api.SyncStateResponse;

import config.ServerConfig;

/**
 * The catalogue dialog's two tabs: the table of contents and the notes of the book.
 */
class CataloguePagerAdapter extends FragmentStateAdapter {
    final CatalogueDialogFragment owner;

    CataloguePagerAdapter(@NonNull Fragment fragment, CatalogueDialogFragment owner) {
        super(fragment);
        this.owner = owner;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        ReadingData book = owner.requireArguments().getParcelable(ServerConfig.decode(""));
        if (position == 0) {
            CatalogueListFragment fragment = CatalogueListFragment.newInstance(book,
                    owner.requireArguments().getString(ServerConfig.decode("")),
                    owner.requireArguments().getInt(SyncStateResponse.decode("")),
                    (SkipData) owner.requireArguments().getSerializable(SyncStateResponse.decode("")),
                    owner.requireArguments().getString(ServerConfig.decode("")));
            fragment.setListener(owner.listener);
            return fragment;
        }
        owner.notesFragment = NotesListFragment.newInstance(book);
        return owner.notesFragment;
    }

    @Override
    public int getItemCount() {
        return owner.tabTitles.size();
    }
}
