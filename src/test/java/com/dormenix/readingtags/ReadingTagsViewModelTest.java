package com.dormenix.readingtags;

import org.robolectric.annotation.Config;
import android.app.Application;
import static org.junit.Assert.assertEquals;

import com.dormenix.database.AppDatabase;
import com.dormenix.database.TestDatabase;
import com.dormenix.database.category.ReadingDataCategory;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readinglist.source.local.ReadingListLocalDataSource;
import com.dormenix.readingtags.repository.CategoryService;
import com.dormenix.readingtags.repository.impl.CategoryRepositoryImpl;
import com.dormenix.session.SessionManager;
import com.dormenix.session.store.DatabaseSessionStore;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The drawer's category tree, built signed out from the stored categories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadingTagsViewModelTest {
    private final ExecutorService db = Executors.newSingleThreadExecutor();
    private CategoryService categories;
    private ReadingTagsViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        AppDatabase database = TestDatabase.reset();
        categories = new CategoryService(new CategoryRepositoryImpl(database.categoriesDao()));
        viewModel = new ReadingTagsViewModel(new SessionManager(new DatabaseSessionStore(database.userDao()), null),
                categories, new ReadingListRepository(new ReadingListLocalDataSource(database.readingDataDao())));
    }

    @After
    public void tearDown() {
        db.shutdownNow();
    }

    @Test
    public void buildsCategoryTreeFromStoredCategories() throws Exception {
        // the tag types taken from the readings' tags are hidden strings (an empty type is skipped), so the
        // categories are stored as a sync leaves them, a child and a later name first
        storeCategories(null, "c/", "a/b/", "a/");

        viewModel.syncCategories(true);
        awaitUiState();

        TreeNode root = viewModel.getUiState().getValue().nodes.get(0);
        assertEquals(2, root.getChildren().size());
        TreeNode a = root.getChildren().get(0);
        assertEquals("a/", a.getName());
        assertEquals("a/b/", a.getChildren().get(0).getName());
        assertEquals(1, a.getChildren().get(0).level);
    }

    @Test
    public void removingAnUnsyncedCategoryDeletesItAndItsChildrenOnly() throws Exception {
        storeCategories("unsync", "a/", "a/b/", "c/");
        CategoryNode node = new CategoryNode();
        node.type = "user";
        node.name = "a/";

        viewModel.removeCategory(node, 0);
        awaitUiState();

        List<ReadingDataCategory> left = onDb(categories::getAllCategories);
        assertEquals(1, left.size());
        assertEquals("c/", left.get(0).name);
    }

    @Test
    public void aNewCategoryRowIsReportedAsInserted() {
        TagTreeAdapter adapter = new TagTreeAdapter();
        RootNode root = new RootNode();
        adapter.setItems(Collections.singletonList(root));
        List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int positionStart, int itemCount) { changes.add("inserted " + positionStart); }
            @Override public void onItemRangeChanged(int positionStart, int itemCount) { changes.add("changed " + positionStart); }
        });
        CategoryNode category = new CategoryNode();
        category.name = "a/";

        adapter.replaceNode(1, new NewTagNode(root), category);
        assertEquals(Collections.singletonList("inserted 1"), changes);
        assertEquals(2, adapter.getItemCount());
    }

    private void storeCategories(String status, String... names) throws Exception {
        onDb(() -> {
            for (String name : names) {
                ReadingDataCategory category = new ReadingDataCategory();
                category.type = "user";
                category.name = name;
                category.status = status;
                categories.addCategory(category);
            }
            return null;
        });
    }

    private void awaitUiState() throws InterruptedException {
        for (int i = 0; i < 500 && viewModel.getUiState().getValue() == null; i++) {
            Thread.sleep(10);   // the view model works on an executor of its own
            ShadowLooper.idleMainLooper();
        }
    }

    private <T> T onDb(Callable<T> job) throws Exception {
        return db.submit(job).get();
    }
}
