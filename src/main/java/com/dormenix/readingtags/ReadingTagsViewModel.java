/*
 * Keeps the local category table, the server's categories and the tags on unread readings in step,
 * and turns the stored categories into a single-rooted tree for display. Each public action does
 * its database work on one single-thread executor, posts a ReadingTagsUiState from there, then in
 * a map step sends pending server updates only when logged in, deleting local rows only after a
 * reply with code 200. Local rows carry a status value and an isDelete flag; openCategory and
 * removeCategory set them, and syncCategories reads them to decide what to push or delete. All
 * subscriptions go into one CompositeDisposable that onCleared clears.
 */
package com.dormenix.readingtags;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dormenix.session.SessionManager;
import com.dormenix.api.ApiClient;
import com.dormenix.database.category.ReadingDataCategory;
import com.dormenix.database.category.ReadingDataCategoryPartialStatus;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.readinglist.ReadingDataPartialTags;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.model.api.BaseResp;
import com.dormenix.model.api.CategoryRequestBody;
import com.dormenix.model.api.ReadingSyncResponse;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readingtags.repository.CategoryService;
import com.dormenix.utilities.CategoryNameComparator;
import com.dormenix.utilities.LogUtils;
import com.dormenix.utilities.StringHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

import strings.StringDecoder;

public class ReadingTagsViewModel extends ViewModel {
    private final CategoryService categoryStore;
    private final ReadingListRepository readingListRepository;
    private final MutableLiveData<ReadingTagsUiState> _uiState = new MutableLiveData<>();
    /**
     * Read-only view of the state; it is written with postValue from the executor thread, so
     * several quick posts may reach observers as only the last one.
     */
    public LiveData<ReadingTagsUiState> getUiState() {
        return _uiState;
    }

    private final MutableLiveData<ReadingTagsSearchUiState> _searchState = new MutableLiveData<>();
    /**
     * Only set on the main thread, by search's subscriber, after the matching tree has already
     * been posted to the ui state.
     */
    public LiveData<ReadingTagsSearchUiState> getSearchState() {
        return _searchState;
    }

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final SessionManager loginState;
    private final String syncTag = ReadingSyncResponse.xorDecode("");
    /**
     * Tag types that syncCategories accepts from unread readings; tags of any other type never
     * create categories.
     */
    private static final Set<String> allowedTagTypes = Stream.of(ReadingSyncResponse.xorDecode(""), StringDecoder.decode("")).collect(Collectors.toCollection(HashSet::new));
    /**
     * One thread, so the create and map steps of every call run one at a time in submission order
     * and never touch the store in parallel.
     */
    private final ExecutorService dbExecutor;

    @Inject
    public ReadingTagsViewModel(SessionManager loginState, CategoryService categoryStore, ReadingListRepository readingListRepository) {
        this.loginState = loginState;
        this.categoryStore = categoryStore;
        this.readingListRepository = readingListRepository;
        this.dbExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Rebuilds the category table and tree; expand sets the expanded flag of every node. It adds
     * missing parent categories from tags of unread readings, then, if logged in and the server
     * answers with code 200, merges the server's categories and works out which local rows to
     * delete or push, posts the tree, and finally sends those changes.
     */
    public void syncCategories(boolean expand) {
        Disposable disposable = Observable.create(emitter -> {
            List<ReadingData> unreadList = readingListRepository.getUnread();
            Map<String, ReadingDataCategory> potentialNewCategories = new HashMap<>();

            // 收集所有可能的新标签
            for (ReadingData readingData : unreadList) {
                // Tags of other types are dropped before the null or empty checks below.
                List<Tag> filteredTags = readingData.tags.stream()
                        .filter(t -> allowedTagTypes.contains(t.type))
                        .collect(Collectors.toList());

                for (Tag tag : filteredTags) {
                    if (StringHelper.isNullOrEmpty(tag.type) || StringHelper.isNullOrEmpty(tag.name)) {
                        continue;
                    }

                    String type = tag.type;
                    // Only prefixes ending in '/' are taken, so a tag named "a/b/c" yields "a/"
                    // and "a/b/", not the full name.
                    List<String> parentPaths = getParentPaths(tag.name);

                    for (String path : parentPaths) {
                        String key = ReadingDataCategory.getUniqueKey(type, path);
                        // Keying by type and path means the same path met in many readings, or
                        // twice in one, makes a single category.
                        if (!potentialNewCategories.containsKey(key)) {
                            ReadingDataCategory category = new ReadingDataCategory();
                            category.type = type;
                            category.name = path;
                            category.status = StringDecoder.decode("");
                            category.isDelete = false;
                            potentialNewCategories.put(key, category);
                        }
                    }
                }
            }

            // 在本地数据库添加新标签
            for (ReadingDataCategory category : potentialNewCategories.values()) {
                List<ReadingDataCategory> existingCategories = categoryStore.getCategoriesByTypeAndName(category.type, category.name);
                // A row is inserted only when none of that type and name is stored yet.
                if (existingCategories.isEmpty()) {
                    categoryStore.addCategory(category);
                }
            }
            List<ReadingDataCategory> needDeleteList = new ArrayList<>();
            List<ReadingDataCategory> needAddList = new ArrayList<>();
            List<ReadingDataCategory> readingTags = new ArrayList<>();
            // 是否登录
            HashSet<String> readingTagsUniqueKeys = null;
            if (loginState.isLoggedIn()) {
                Call<BaseResp<List<ReadingDataCategory>>> call = ApiClient.getInstance().getApiServer().getCategories();
                Response<BaseResp<List<ReadingDataCategory>>> response = null;
                try {
                    // Any exception leaves response null, which skips the whole server merge
                    // without reporting an error.
                    response = call.execute();
                } catch (Exception ignore) {
                }
                if (response != null && response.isSuccessful() && response.body() != null && response.body().code == 200) {
                    try {
                        // If data is null the NullPointerException is swallowed and the server
                        // list is treated as empty.
                        readingTags.addAll(response.body().data);
                    } catch (Exception ignore) {
                    }
                    readingTagsUniqueKeys = readingTags.stream()
                            .map(ReadingDataCategory::getUniqueKey)
                            .collect(Collectors.toCollection(HashSet::new));

                    //远程的父分类
                    List<ReadingDataCategory> remoteCategoryNeedAdd = new ArrayList<>();
                    // Walks up each server category's path adding the ancestors the server lacks;
                    // each added key goes into the set, so an ancestor shared by several
                    // categories is added once, and a walk stops at the first ancestor already
                    // known.
                    for (ReadingDataCategory category : readingTags) {
                        String parentPath = getParentPath(category.name);
                        while (parentPath != null) {
                            String key = ReadingDataCategory.getUniqueKey(category.type, parentPath);
                            if (readingTagsUniqueKeys.contains(key)) {
                                break;
                            }
                            ReadingDataCategory parentCategory = new ReadingDataCategory();
                            parentCategory.type = category.type;
                            parentCategory.name = parentPath;
                            remoteCategoryNeedAdd.add(parentCategory);
                            readingTagsUniqueKeys.add(key);
                            parentPath = getParentPath(parentPath);
                        }

                    }
                    readingTags.addAll(remoteCategoryNeedAdd);

                    List<ReadingDataCategory> localCategory = categoryStore.getAllCategories();
                    // 按远程分类对比本地分类，区分待删除和待上传的分类
                    for (ReadingDataCategory category : localCategory) {
                        boolean contains = readingTagsUniqueKeys.contains(category.getUniqueKey());
                        if (contains && category.isDelete) {
                            needDeleteList.add(category);
                        } else if (!contains && ReadingSyncResponse.xorDecode("").equals(category.status)) {
                            needDeleteList.add(category);
                        } else if (!contains && StringDecoder.decode("").equals(category.status)) {
                            needAddList.add(category);
                        }
                    }
                    // 远程分类：本地已有则更新本地状态，否则添加到本地
                    for (ReadingDataCategory category : readingTags) {
                        List<ReadingDataCategory> findCategory = categoryStore.getCategoriesByTypeAndName(category.type, category.name);
                        ReadingDataCategory existingCategory = findCategory.stream().findFirst().orElse(null);
                        if (existingCategory != null) {
                            // Rows flagged as deleted are not revived here; needDeleteList already
                            // holds them for the map step.
                            if (!existingCategory.isDelete) {
                                // Copies the server's count onto the local row, sets its status
                                // and keeps isDelete false.
                                ReadingDataCategoryPartialStatus partialStatus = new ReadingDataCategoryPartialStatus(
                                        existingCategory._id,
                                        category.count,
                                        ReadingSyncResponse.xorDecode(""),
                                        false
                                );
                                categoryStore.updateCategoryStatus(partialStatus);
                            }
                        } else {
                            category.status = StringDecoder.decode("");
                            category.isDelete = false;
                            categoryStore.addCategory(category);
                        }
                    }
                }
            }


            //build node tree
            List<TreeNode> treeNodes = buildNodeTree(expand, categoryStore.getDisplayCategories());
            _uiState.postValue(new ReadingTagsUiState(treeNodes, null, null, null, -1, false));
            // Both lists stay empty unless the server merge ran, so the map step makes no requests
            // when logged out or when the fetch failed.
            emitter.onNext(new Pair<>(needDeleteList, needAddList));

            emitter.onComplete();
        }).map(o -> {
                List<ReadingDataCategory> needDeleteList = (List<ReadingDataCategory>) ((Pair) o).first;

                List<ReadingDataCategory> needAddOnline = (List<ReadingDataCategory>) ((Pair) o).second;

                for (ReadingDataCategory category : needDeleteList) {
                    CategoryRequestBody body = new CategoryRequestBody(ReadingSyncResponse.xorDecode(""), category.type, category.name, category.name);
                    // An exception from execute ends the map step and goes to the error handler,
                    // so later categories in both lists are not sent on this run.
                    Response<BaseResp<Void>> call = ApiClient.getInstance().getApiServer().updateCategory(body).execute();
                    if (call.isSuccessful() && call.body() != null && call.body().code == 200) {
                        // The local row is deleted only after code 200; otherwise it keeps its
                        // state and can be picked again by the next sync.
                        categoryStore.deleteCategory(category);
                    }
                }
                for (ReadingDataCategory category : needAddOnline) {
                    CategoryRequestBody body = new CategoryRequestBody(StringDecoder.decode(""), category.type, category.name, category.name);
                    // The reply is ignored, so the row keeps the status that puts it in
                    // needAddList on a later sync.
                    ApiClient.getInstance().getApiServer().updateCategory(body).execute();
                }
                return true;
        })
                .subscribeOn(Schedulers.from(dbExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    LogUtils.logInfo(ReadingSyncResponse.xorDecode(""), StringDecoder.decode(""));
                }, error -> {
                    LogUtils.logErrorWithThrowable(ReadingSyncResponse.xorDecode(""), StringDecoder.decode(""), error);
                });
        this.disposables.add(disposable);
    }

    /**
     * Stores the category locally if no row of its type and name exists, posts a ui state carrying
     * the stored row with the caller's node and position, then, when logged in and the stored row
     * has the matching status value, sends it to the server and updates the local status on code
     * 200. The subscriber ignores the map step's boolean.
     */
    public void openCategory(ReadingDataCategory category, NewTagNode localSelectedNode, int localSelectedPosition) {
        // 1. store in local db
        Disposable disposable = Observable.create(emitter -> {
            //本地数据库
            ReadingDataCategory target = category;
            List<ReadingDataCategory> categories = categoryStore.getCategoriesByTypeAndName(target.type, target.name);
            if (categories.isEmpty()) {
                target.status = ReadingSyncResponse.xorDecode("");
                target.isDelete = false;
                // addCategory's return value becomes the row id of the object that is posted and
                // passed on.
                long newId = categoryStore.addCategory(target);
                target._id = newId;
            } else {
                // An existing row is used instead of the passed object, so its stored status
                // decides whether the server call below is made.
                target = categories.get(0);
            }
            ReadingDataCategory finalCategory = target;
            _uiState.postValue(new ReadingTagsUiState(Collections.emptyList(), StringDecoder.decode(""), finalCategory, localSelectedNode, localSelectedPosition, true));
            emitter.onNext(finalCategory);
            emitter.onComplete();
        }).map(newCategory -> {
                    //3. 调用远程接口
                    if (!loginState.isLoggedIn()) {
                        return false;
                    }
                    // Rows with any other status value are not sent.
                    if (ReadingSyncResponse.xorDecode("").equals(((ReadingDataCategory) newCategory).status)) {
                        CategoryRequestBody body = new CategoryRequestBody(StringDecoder.decode(""), ((ReadingDataCategory) newCategory).type, ((ReadingDataCategory) newCategory).name, null);
                        Response<BaseResp<Void>> call = ApiClient.getInstance().getApiServer().updateCategory(body).execute();
                        if (call.isSuccessful() && call.body() != null && call.body().code == 200) {
                            //4. 更新本地状态
                            ReadingDataCategoryPartialStatus partialStatus = new ReadingDataCategoryPartialStatus(
                                    category._id,
                                    category.count,
                                    ReadingSyncResponse.xorDecode(""),
                                    false
                            );
                            return categoryStore.updateCategoryStatus(partialStatus);
                        }
                    }
                    return false;
                })
                .subscribeOn(Schedulers.from(dbExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {

                }, error -> {
                    LogUtils.logErrorWithThrowable(ReadingSyncResponse.xorDecode(""), StringDecoder.decode(""), error);
                });

        this.disposables.add(disposable);
    }

    /**
     * Marks or deletes the category under the selected node together with the rows
     * getCategoriesAndChildren returns for its name, strips their tags from unread readings, posts
     * a ui state, then sends the marked rows to the server.
     */
    public void removeCategory(CategoryNode localSelectedNode, int localSelectedPosition) {
        Disposable disposable = Observable.create(emitter -> {
            List<ReadingDataCategory> categories = categoryStore.getCategoriesByTypeAndName(localSelectedNode.type, localSelectedNode.name);
            ReadingDataCategory existingCategory = categories.stream().findFirst().orElse(null);
            //如果本地不存在
            if (existingCategory == null) {
                // Nothing stored to remove: the posted state carries a null category and the map
                // step receives an empty list.
                _uiState.postValue(new ReadingTagsUiState(Collections.emptyList(), ReadingSyncResponse.xorDecode(""), null, localSelectedNode, localSelectedPosition, true));
                emitter.onNext(Collections.emptyList());
                emitter.onComplete();
                return;
            }
            //本地数据库
            List<ReadingDataCategory> categoryAndChildren = categoryStore.getCategoriesAndChildren(existingCategory.name);
            List<ReadingDataCategory> needRemoveLocal = new ArrayList<>();
            List<ReadingDataCategory> needRemoveOnline = new ArrayList<>();
            for (ReadingDataCategory readingDataCategory : categoryAndChildren) {
                // Rows with this status value are kept but flagged isDelete with the other status
                // value until the server replies; all other rows are deleted locally below.
                if (StringDecoder.decode("").equals(readingDataCategory.status)) {
                    ReadingDataCategoryPartialStatus partialStatus = new ReadingDataCategoryPartialStatus(
                            readingDataCategory._id,
                            readingDataCategory.count,
                            ReadingSyncResponse.xorDecode(""),
                            /*isDelete*/true
                    );
                    // If the request later fails or the user is logged out, syncCategories finds
                    // these rows again, either still on the server and flagged deleted or absent
                    // with the new status value, and puts them in its delete list.
                    categoryStore.updateCategoryStatus(partialStatus);
                    needRemoveOnline.add(readingDataCategory);
                } else {
                    needRemoveLocal.add(readingDataCategory);
                }
            }
            // Set membership relies on Tag's equals and hashCode, each tag built only from the
            // category's type and name.
            Set<Tag> needRemoveTags = categoryAndChildren.stream().map(category -> new Tag(category.type, category.name)).collect(Collectors.toSet());
            List<ReadingData> unread = readingListRepository.getUnread();
            for (ReadingData readingData : unread) {
                // removeIf returns true only when a tag was removed, so only changed readings are
                // written back.
                if (readingData.tags.removeIf(needRemoveTags::contains)) {
                    readingListRepository.updateTags(new ReadingDataPartialTags(readingData._id, readingData.tags));
                }
            }

            for (ReadingDataCategory category : needRemoveLocal) {
                categoryStore.deleteCategory(category);
            }

            _uiState.postValue(new ReadingTagsUiState(Collections.emptyList(), StringDecoder.decode(""), existingCategory, localSelectedNode, localSelectedPosition, true));
            emitter.onNext(needRemoveOnline);
            emitter.onComplete();
        }).map(needRemoveOnline -> {
            {
                // When logged out the flagged rows stay stored with isDelete set, for a later sync
                // to send.
                if (!loginState.isLoggedIn()) {
                    return false;
                }
                for (ReadingDataCategory category : (List<ReadingDataCategory>) needRemoveOnline) {
                    CategoryRequestBody body = new CategoryRequestBody(ReadingSyncResponse.xorDecode(""), category.type, category.name, category.name);
                    Response<BaseResp<Void>> call = ApiClient.getInstance().getApiServer().updateCategory(body).execute();
                    if (call.isSuccessful() && call.body() != null && call.body().code == 200) {
                        // The local row is deleted only after a reply with code 200.
                        categoryStore.deleteCategory(category);
                    }
                }
                return true;
            }
        })
                .subscribeOn(Schedulers.from(dbExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {

                }, error -> {
                    LogUtils.logErrorWithThrowable(ReadingSyncResponse.xorDecode(""), StringDecoder.decode(""), error);
                });

        this.disposables.add(disposable);
    }

    /**
     * Filters the displayable categories by name and posts the expanded tree both to the ui state
     * and, on the main thread, to the search state along with the query.
     */
    public void search(String query) {
        Disposable disposable = Observable.create(emitter -> {
                    List<ReadingDataCategory> localCategory = categoryStore.getDisplayCategories();
                    List<ReadingDataCategory> queryCategory = localCategory;
                    // A null or empty query keeps every category; otherwise the match is
                    // case-sensitive String.contains, so "Art" does not match "art/".
                    if (!StringHelper.isNullOrEmpty(query)) {
                        queryCategory = localCategory.stream().filter(c -> c.name.contains(query)).collect(Collectors.toList());
                    }
                    // A match whose parent was filtered out is attached to the root by
                    // buildNodeTree, so it still shows.
                    List<TreeNode> treeNodes = buildNodeTree(/*expand*/true, queryCategory);
                    _uiState.postValue(new ReadingTagsUiState(treeNodes, null, null, null, -1, false));
                    emitter.onNext(treeNodes);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.from(dbExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryCategory -> {
                    _searchState.setValue(new ReadingTagsSearchUiState(query, (List<TreeNode>) queryCategory));
                }, error -> {
                    LogUtils.logErrorWithThrowable(ReadingSyncResponse.xorDecode(""), StringDecoder.decode(""), error);
                });
        this.disposables.add(disposable);
    }

    /**
     * Returns every prefix of tag that ends at a '/', shortest first: for "a/b/c", i = 2 and i = 4
     * pass the filter, giving "a/" and "a/b/". An empty name or one without '/' gives an empty
     * list.
     */
    private List<String> getParentPaths(String tag) {
        return IntStream.rangeClosed(1, tag.length())
                .filter(i -> tag.charAt(i - 1) == '/')
                .mapToObj(i -> tag.substring(0, i))
                .collect(Collectors.toList());
    }

    /**
     * Builds one tree under a RootNode: each node hangs under the node named by its parent path,
     * or under the root when it has no parent path or that parent is not in the list.
     */
    private List<TreeNode> buildNodeTree(boolean expand, List<ReadingDataCategory> readingDataCategories) {
        RootNode rootNode = new RootNode();
        rootNode.setExpanded(true);
        List<CategoryNode> categoryNodes = readingDataCategories.stream().map(ReadingDataCategory::convertToCategoryNode).collect(Collectors.toList());
        // 将 List<CategoryNode> 转换为 Map<String, CategoryNode>
        Map<String, CategoryNode> categoryNodeMap = categoryNodes.stream()
                .collect(Collectors.toMap(node -> node.name, node -> node, (node1, node2) -> node1));
        for (CategoryNode node : categoryNodeMap.values()) {
            // Every category node gets the same expanded flag; the root is always expanded.
            node.setExpanded(expand);
            String parentPath = getParentPath(node.name);
            if (StringHelper.isNullOrEmpty(parentPath)) {
                node.setParentNode(rootNode);
                rootNode.addChild(node);
                continue;
            }
            CategoryNode parent = categoryNodeMap.get(parentPath);
            if (parent != null) {
                node.setParentNode(parent);
                parent.addChildren(node);
            } else {
                node.setParentNode(rootNode);
                rootNode.addChild(node);
            }
        }
        // The map's iteration order is not fixed, so children are sorted afterwards to give a
        // stable order.
        sortChildren(rootNode);
        // Levels are assigned only after all links exist, passing -1 for the root.
        rootNode.updateLevel(-1);
        // Callers receive a list holding only the root.
        return Collections.singletonList(rootNode);
    }

    /**
     * Returns the prefix up to and including the last '/', or null for null, empty or slash-free
     * input; a path ending with the decoded suffix first loses its last character. For "x/y", when
     * it does not end with that suffix, lastIndexOf gives 1 and the result is "x/".
     */
    private String getParentPath(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (path.endsWith(StringDecoder.decode(""))) {
            path = path.substring(0, path.length() - 1);
        }
        int endIndex = path.lastIndexOf('/');
        if (endIndex == -1) {
            // A null here ends syncCategories' parent walk and makes buildNodeTree attach the node
            // to the root.
            return null;
        }
        return path.substring(0, endIndex + 1);
    }

    /**
     * Sorts each child list in place with CategoryNameComparator, then recurses depth first; a
     * null or empty child list ends the recursion.
     */
    private void sortChildren(TreeNode node) {
        if (node.getChildren() == null || node.getChildren().isEmpty()) {
            return;
        }
        // 按照 category name 字符串排序子节点
        node.getChildren().sort(new CategoryNameComparator());
        // 递归遍历子节点
        for (TreeNode child : node.getChildren()) {
            sortChildren(child);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes each subscription added by the four actions, so their subscribers are not
        // called afterwards.
        this.disposables.clear();
    }
}
