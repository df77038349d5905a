package com.dormenix.search;

import org.robolectric.annotation.Config;
import android.app.Application;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.widget.search.SearchWidgetManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search history kept by SearchWidgetManager (a singleton that lives on between tests) and shown by
 * SearchHistoryView. Tag types are hidden strings, here all empty, so only names are compared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryTest {
    private final SearchWidgetManager manager = SearchWidgetManager.getInstance();

    @Before
    public void setUp() {
        manager.clearHistory();
    }

    @Test
    public void keepsLatestSearchesFirstWithoutRepeatsUpToEight() {
        for (int i = 1; i <= 9; i++) {
            manager.addHistory(Tag.newSearchTags("tag" + i));
        }
        manager.addHistory(Tag.newSearchTags("tag5"));
        List<String> names = namesOf(manager.getHistory());
        assertEquals(8, names.size());
        assertEquals("tag5", names.get(0));
        assertEquals("tag9", names.get(1));
        assertEquals(1, names.stream().filter("tag5"::equals).count());

        // kept in the preferences: a new manager reads it back
        manager.release();
        assertEquals(names, namesOf(SearchWidgetManager.getInstance().getHistory()));
    }

    private static List<String> namesOf(List<Tag> tags) {
        List<String> names = new ArrayList<>();
        for (Tag tag : tags) {
            names.add(tag.name);
        }
        return names;
    }

    /** A host that does nothing unless told. */
    static class SearchHostAdapter implements SearchHost {
        @Override
        public boolean hasActiveSearch() {
            return false;
        }

        @Override
        public boolean onTagSelected(Tag tag, String originId, boolean record) {
            return false;
        }

        @Override
        public void onCloseSearch() {
        }

        @Override
        public void onHistoryCleared() {
        }

        @Override
        public void onSearchSubmitted(String query, String searchId) {
        }

        @Override
        public void openSearchItem(String id, String title, String authors, String publication, String url) {
        }
    }
}
