/*
 * Holds one row of the reading_data Room table and travels between components as a Parcelable. It
 * decides how an item is opened: a local file goes to PDFPreviewActivity, otherwise a reference
 * URL, a link or a URL built from the title goes to H5Activity, with analytics recorded on some of
 * these paths. It works out display and share values by falling back through several fields in
 * turn, and it keeps a per-language cache of title translations. Through the SyncDataBase map
 * form, mergeValue applies partial updates and diff reports which fields differ from another copy.
 */
package com.dormenix.database.readinglist;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.api.client.util.DateTime;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.annotations.SerializedName;
import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.aichat.AIChatUtils;
import com.dormenix.database.config.ConfigDao;
import com.dormenix.database.converters.MarkStyleConverter;
import com.dormenix.database.event.SyncDataBase;
import com.dormenix.database.note.HighlightEncodeGroup;
import com.dormenix.model.Author;
import com.dormenix.model.api.AndroidVersion;
import com.dormenix.model.api.ReferenceModel;
import com.dormenix.model.api.SemanticResponse;
import com.dormenix.pdf2html.ReadUtils;
import com.dormenix.preview.PDFPreviewActivity;
import com.dormenix.utilities.AnalyticsHelper;
import com.dormenix.utilities.AppPreferences;
import com.dormenix.utilities.StringUtils;
import com.dormenix.utilities.UiUtils;
import com.dormenix.utilities.gson.AuthorField;
import com.dormenix.utilities.gson.GsonTypeAdapterFactory;
import com.dormenix.webview.H5Activity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import common.CommonUtils;

/**
 * model class for Reading data
 */
@Entity(tableName = "reading_data")
public class ReadingData extends SyncDataBase implements Parcelable {

    /**
     * Room assigns the id on insert when it is 0, because of autoGenerate.
     */
    @PrimaryKey(autoGenerate = true)
    @AuthorField
    public long _id;

    @SerializedName("reading_id")
    public String readingId;

    public String type;

    public String name;

    public String title;

    public String url;

    public String link;

    public String hash;

    @SerializedName("content_type")
    public String contentType;

    @SerializedName("paper_id")
    public String paperId;

    @SerializedName("share_id")
    public String shareId;

    @SerializedName("blob_upload_id")
    public String blobUploadId;

    public List<Author> authors;

    public List<Tag> tags;

    @SerializedName("create_at")
    @Nullable
    public DateTime createAt;

    @SerializedName("update_at")
    @Nullable
    public DateTime updateAt;

    @SerializedName("read_at")
    @Nullable
    public DateTime readAt;

    @SerializedName("total_num")
    public int totalPage;

    @SerializedName("read_mode")
    public String readMode;

    @SerializedName("read_progress")
    public int readProgress;

    @SerializedName("read_point")
    public String readPoint;

    @SerializedName("read_state")
    public String readState;

    @AuthorField
    public String meta;

    @SerializedName("file_path")
    @AuthorField
    public String filePath;

    @SerializedName("file_size")
    @AuthorField
    public long fileSize;

    @SerializedName("modify_time")
    @AuthorField
    public long modifyTime;

    @SerializedName("preview_page_offset")
    @AuthorField
    public int previewPageOffset;

    /**
     * Starts at 100, and removePreviewPagePosition puts it back to 100.
     */
    @SerializedName("preview_reflow_font_size")
    @AuthorField
    public int previewReflowFontSize = 100;

    @SerializedName("title_translations_cache")
    @AuthorField
    public Map<String, String> titleTranslations;

    @SerializedName("reflow_cache_version")
    @AuthorField
    public long cacheVersion;

    @AuthorField
    @Ignore
    public boolean fromServer;

    @AuthorField
    public boolean isPreset;

    public String docType;

    @AuthorField
    @Nullable
    @Ignore
    public String searchId;

    @AuthorField
    @Ignore
    public String abstractText;

    /**
     * These download counters start at -1, not 0. Room does not store them, but they are carried
     * through the Parcel.
     */
    @AuthorField
    @Ignore
    public long totalBytes = -1;

    @AuthorField
    @Ignore
    public long downloadBytes = -1;

    @AuthorField
    @Ignore
    public int downloadProgress = -1;

    /**
     * Sets the starting read mode and read state; fields read from a Parcel or from Gson replace
     * these values.
     */
    public ReadingData() {
        this.readMode = ConfigDao.decode("");
        this.readState = AndroidVersion.decode("");
        this.previewReflowFontSize = 100;
    }

    /**
     * reading data types
     */
    public interface Type {
        String SHARE_ID = SemanticResponse.decode("");

        String FILE = AIChatUtils.decode("");

        String BLOB_UPLOAD = SemanticResponse.decode("");

        String LINK = AIChatUtils.decode("");

        String REFERENCE = SemanticResponse.decode("");

        String BUILT_IN = AIChatUtils.decode("");
    }

    /**
     * read mode types
     */
    public interface ReadModeType {
        String APP_REFLOW = MarkStyleConverter.decode("");

        String APP_ORIGIN = HighlightEncodeGroup.decode("");

        String WEB_REFLOW = MarkStyleConverter.decode("");
    }

    /**
     * read state types
     */
    public interface ReadStateType {
        String UNREAD = AndroidVersion.decode("");
        String DONE = CommonUtils.decode("");
        String DOING = AndroidVersion.decode("");
    }

    /**
     * Annotation for declaring Reading data type
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface ReadingDataType {

    }

    /**
     * Annotation for declaring read mode
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface ReadMode {

    }

    /**
     * Annotation for declaring read state
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface ReadState {

    }

    /**
     * whether this reading data can use reflow in local
     *
     * @return true, reflow
     */
    public boolean isReflow() {
        // True when readMode is null or empty, or when it equals either of the two constants
        // compared here.
        return StringUtils.isEmpty(readMode)
                || AndroidVersion.decode("").equals(readMode)
                || ConfigDao.decode("").equals(readMode);
    }

    /**
     * Resets only the in-memory position: readProgress goes to 1, not 0, and readPoint to an empty
     * string. The caller must persist the object for the reset to last.
     */
    public void removePreviewPagePosition() {
        cacheVersion = 0;
        readProgress = 1;
        readPoint = "";
        previewPageOffset = 0;
        previewReflowFontSize = 100;
        readMode = ConfigDao.decode("");
    }

    /**
     * reduce database size and redundant information
     */
    public void purge() {
        // Removes every occurrence of a fixed substring from name and title; null or empty values
        // are left as they are.
        if (!TextUtils.isEmpty(name)) {
            name = name.replace(ConfigDao.decode(""), "");
        }
        if (!TextUtils.isEmpty(title)) {
            title = title.replace(AndroidVersion.decode(""), "");
        }
    }

    public String getLastReadDate() {
        return UiUtils.formatDate(readAt);
    }

    /**
     * check if this reading data has been read
     */
    public boolean hasRead() {
        // Anything other than the one constant counts as read, including a null readState.
        return !AndroidVersion.decode("").equals(readState);
    }

    public String getReadingDataTitle() {
        // Returns the first non-empty value in this order: name, title, url, link, then the file
        // name taken from filePath. For example, empty name and title "A" gives "A". When all are
        // empty, a constant is returned.
        if (!StringUtils.isEmpty(name)) {
            return name;
        } else if (!StringUtils.isEmpty(title)) {
            return title;
        } else if (!StringUtils.isEmpty(url)) {
            return url;
        } else if (!StringUtils.isEmpty(link)) {
            return link;
        } else if (!StringUtils.isEmpty(filePath)) {
            return new File(filePath).getName();
        }
        return ConfigDao.decode("");
    }

    public String formatAuthor() {
        // Null authors gives "". An author with an empty name still adds an empty element, so
        // ["A", "", "B"] yields A, separator, empty, separator, B.
        if (authors == null) {
            return "";
        }
        List<String> strings = authors.stream().map(author -> {
            if (StringUtils.isEmpty(author.name)) {
                return "";
            }
            return author.name;
        }).collect(Collectors.toList());
        return TextUtils.join(AndroidVersion.decode(""), strings);
    }

    @Nullable
    public ReferenceModel convertMeta2ReferenceModel() {
        ReferenceModel referenceModel = null;
        // Parses meta with a plain Gson, without the adapter factory used in mergeValue, then
        // overwrites share_id and authors with this object's values. If parsing throws, or returns
        // null so that the field write throws, the exception is only printed and the fallback
        // below is used.
        if (!TextUtils.isEmpty(meta)) {
            try {
                referenceModel = new Gson().fromJson(meta, new TypeToken<ReferenceModel>() {
                }.getType());
                referenceModel.share_id = shareId;
                referenceModel.authors = authors;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (referenceModel != null) {
            return referenceModel;
        }

        // The fallback model copies name as its title and is built only when shareId or url is
        // present; otherwise the result is null.
        if (!StringUtils.isEmpty(shareId) || !StringUtils.isEmpty(url)) {
            referenceModel = new ReferenceModel();
            referenceModel.title = this.name;
            referenceModel.share_id = this.shareId;
            referenceModel.authors = authors;
            referenceModel.url = this.url;
        }

        return referenceModel;
    }

    public boolean existInLocal() {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return new File(filePath).exists();
    }

    public Intent makeReadingDataPreviewIntent(Activity activity) {
        // Chooses a target in order: the local file, the reference model URL, link, and finally a
        // URL made from the title. Analytics are tracked on the local branch and on the reference
        // URL branch only.
        if (existInLocal()) {
            if (isPreset()) {
                AnalyticsHelper.getInstance().trackPreviewSource(ConfigDao.decode(""), "");
            } else {
                AnalyticsHelper.getInstance().trackLocalPreview();
                AnalyticsHelper.getInstance().trackTranslateEnabled(ReadUtils.get().enableTranslate(activity));
            }
            return PDFPreviewActivity.createIntent(activity, this, filePath);
        } else {
            ReferenceModel referenceModel = convertMeta2ReferenceModel();
            if (referenceModel != null && !StringUtils.isEmpty(referenceModel.url)) {
                AnalyticsHelper.getInstance().trackWebPreview();
                return H5Activity.Companion.createIntent(activity, referenceModel.url, this.title, this._id);
            } else if (!StringUtils.isEmpty(link)) {
                return H5Activity.Companion.createIntent(activity, link, this.title, this._id);
            } else {
                String encodeTitle = "";
                try {
                    // A non-null title is used even when it is empty; only a null title falls back
                    // to getReadingDataTitle(). If encoding fails, an empty string is put into the
                    // template.
                    encodeTitle = URLEncoder.encode(this.title != null ? this.title : getReadingDataTitle(), AndroidVersion.decode(""));
                } catch (UnsupportedEncodingException ignore) {
                    // ignore
                }
                String url = String.format(ConfigDao.decode(""), encodeTitle);
                return H5Activity.Companion.createIntent(activity, url, this.title, this._id);
            }
        }
    }

    public boolean openPreviewFromLocal(Activity activity) {
        // Returns false without tracking when there is no local file. Unlike
        // makeReadingDataPreviewIntent, it starts the activity directly and does not track the
        // translate setting.
        if (!existInLocal()) return false;
        if (isPreset()) {
            AnalyticsHelper.getInstance().trackPreviewSource(ConfigDao.decode(""), "");
        } else {
            AnalyticsHelper.getInstance().trackLocalPreview();
        }
        PDFPreviewActivity.start(activity, this, filePath, false);
        return true;
    }

    public boolean openPreviewFromLocalForOnBoarding(Activity activity, String showShareButton) {
        if (!existInLocal()) return false;
        // Onboarding passes showShareButton to tracking and starts the preview with true instead
        // of false.
        AnalyticsHelper.getInstance().trackPreviewSource(AndroidVersion.decode(""), showShareButton);
        PDFPreviewActivity.start(activity, this, filePath, true);
        return true;
    }

    /**
     * Merge the data in the map into a new object
     */
    public static ReadingData mergeValue(ReadingData readingData, Map<String, Object> map) {
        // A null or empty map returns the same instance. Otherwise a new object is built from this
        // one's full map, nulls included, with the map's entries overriding matching keys. Keys
        // must be the serialised names: {"read_progress": 5} sets readProgress to 5.
        if (map != null && !map.isEmpty()) {
            Map<String, Object> rdMap = readingData.convertValue(true);
            rdMap.putAll(map);
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                    .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                    .create();
            readingData = gson.fromJson(gson.toJsonTree(rdMap), ReadingData.class);
        }
        return readingData;
    }

    /**
     * Only keys present in this object's map, which omits nulls, are checked. So a field that is
     * null here but set in source is never reported. Each reported value comes from source and is
     * null when source lacks the key.
     */
    public Map<String, Object> diff(ReadingData source) {
        Map<String, Object> diffs = new HashMap<>();
        Map<String, Object> thisMap = this.convertValue();
        Map<String, Object> sourceMap = source.convertValue();

        for (Map.Entry<String, Object> entry : thisMap.entrySet()) {
            String key = entry.getKey();
            Object sourceValue;
            Object value = entry.getValue();

            if (Objects.equals(value, (sourceValue = sourceMap.get(key)))) {
                continue;
            }

            // Strings naming the same instant with different offsets are treated as equal. Values
            // that are not strings, or do not parse, throw and are caught, so they are reported as
            // different.
            try {
                if (DateTime.parseRfc3339((String) value).getValue()
                        == DateTime.parseRfc3339((String) sourceValue).getValue()) {
                    continue;
                }
            } catch (Exception e) {
                // ignore
            }

            diffs.put(key, sourceValue);
        }
        return diffs;
    }

    /**
     * share title
     */
    public String getShareTitle() {
        // Returns "" when there is no id. With only readingId, or with paperId but no title, it
        // returns the no-title string; it returns title only when paperId and title are both
        // present.
        if (TextUtils.isEmpty(paperId) && TextUtils.isEmpty(readingId)) {
            return "";
        }
        if (TextUtils.isEmpty(paperId)) {
            return App.getInstance().getString(R.string.share_article_no_title);
        }

        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return App.getInstance().getString(R.string.share_article_no_title);
    }

    /**
     * check if can share this reading data with url
     */
    public boolean canShareWithUrl() {
        // An item of this one type cannot be shared by URL unless it has a paperId; any other item
        // needs paperId or readingId.
        if (AndroidVersion.decode("").equals(type) && TextUtils.isEmpty(paperId)) {
            return false;
        }
        return !TextUtils.isEmpty(paperId) || !TextUtils.isEmpty(readingId);
    }

    /**
     * check if can share this reading data with file
     */
    public boolean canShareWithFile() {
        if (getShareFile() != null) {
            return true;
        }
        // With no usable local file, sharing by file depends on the item having an upload id or a
        // share id.
        return !TextUtils.isEmpty(blobUploadId) || !TextUtils.isEmpty(shareId);
    }

    /**
     * check if the local file exists, if not return null
     */
    @Nullable
    public File getShareFile() {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File sourceFile = new File(filePath);
        // A file that is missing or has zero length counts as no file.
        if (!sourceFile.exists() || sourceFile.length() <= 0) {
            return null;
        }
        return sourceFile;
    }

    public String getShareContent() {
        if (!canShareWithUrl()) {
            return "";
        }
        // Fills a three-argument template with the share title, then the paper URL when paperId is
        // set (otherwise the reading URL), then the share caption.
        return String.format(AndroidVersion.decode(""),
                getShareTitle(),
                !TextUtils.isEmpty(paperId) ? UiUtils.getPaperShareUrl(paperId) : UiUtils.getReadingShareUrl(readingId),
                App.getInstance().getString(R.string.share_article_title));
    }

    public boolean isScanning() {
        return ConfigDao.decode("").equals(docType);
    }

    public boolean isPreset() {
        // Preset status comes either from the stored flag or from the type constant.
        return isPreset || AndroidVersion.decode("").equals(type);
    }

    public boolean isSupportsPreviewType() {
        // Checks cheapest first: contentType, then a local file with one of two endings, then a
        // reference URL (this parses meta again), then link.
        if (ConfigDao.decode("").equals(contentType)) {
            return true;
        }

        if (existInLocal() && (filePath.endsWith(AndroidVersion.decode("")) || filePath.endsWith(ConfigDao.decode(""))))
            return true;

        ReferenceModel referenceModel = convertMeta2ReferenceModel();
        if (referenceModel != null && !StringUtils.isEmpty(referenceModel.url)) {
            return true;
        }
        return !StringUtils.isEmpty(link);
    }

    public boolean exceedFileSizeLimit() {
        return fileSize > AppPreferences.getMaxFileSize();
    }

    /**
     * save the translation of the corresponding language
     */
    public void setTitleTranslation(String language, String translateTitle) {
        // Creates the map on first use; an existing entry for the same language is overwritten.
        if (titleTranslations == null) {
            titleTranslations = new HashMap<>();
        }
        titleTranslations.put(language, translateTitle);
    }

    @Nullable
    public String getTitleTranslation(String language) {
        if (titleTranslations == null) {
            return null;
        }
        String trans = titleTranslations.get(language);
        // Non-blank values are trimmed. A blank value is returned as it is, and a missing language
        // returns null.
        if (!StringUtils.isBlank(trans)) {
            trans = trans.trim();
        }
        return trans;
    }

    public Map<String, String> getTitleTranslations() {
        // Returns the live map, creating it if needed, so changes made through it change this
        // object's cache.
        if (titleTranslations == null) {
            titleTranslations = new HashMap<>();
        }
        return titleTranslations;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; isPreset comes back from a
     * single byte.
     */
    protected ReadingData(Parcel in) {
        _id = in.readLong();
        readingId = in.readString();
        type = in.readString();
        name = in.readString();
        title = in.readString();
        url = in.readString();
        link = in.readString();
        hash = in.readString();
        contentType = in.readString();
        paperId = in.readString();
        shareId = in.readString();
        blobUploadId = in.readString();
        totalPage = in.readInt();
        readMode = in.readString();
        readProgress = in.readInt();
        readPoint = in.readString();
        readState = in.readString();
        meta = in.readString();
        filePath = in.readString();
        fileSize = in.readLong();
        modifyTime = in.readLong();
        previewPageOffset = in.readInt();
        previewReflowFontSize = in.readInt();
        cacheVersion = in.readLong();
        isPreset = in.readByte() != 0;
        totalBytes = in.readLong();
        downloadBytes = in.readLong();
        downloadProgress = in.readInt();
        docType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists, dates, title translations, fromServer, searchId and abstractText are not written,
        // so they are null, false or default after unparcelling.
        dest.writeLong(_id);
        dest.writeString(readingId);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(link);
        dest.writeString(hash);
        dest.writeString(contentType);
        dest.writeString(paperId);
        dest.writeString(shareId);
        dest.writeString(blobUploadId);
        dest.writeInt(totalPage);
        dest.writeString(readMode);
        dest.writeInt(readProgress);
        dest.writeString(readPoint);
        dest.writeString(readState);
        dest.writeString(meta);
        dest.writeString(filePath);
        dest.writeLong(fileSize);
        dest.writeLong(modifyTime);
        dest.writeInt(previewPageOffset);
        dest.writeInt(previewReflowFontSize);
        dest.writeLong(cacheVersion);
        dest.writeByte((byte) (isPreset ? 1 : 0));
        dest.writeLong(totalBytes);
        dest.writeLong(downloadBytes);
        dest.writeInt(downloadProgress);
        dest.writeString(docType);
    }

    /**
     * Android needs this public static CREATOR field to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<ReadingData> CREATOR = new Creator<ReadingData>() {
        @Override
        public ReadingData createFromParcel(Parcel in) {
            return new ReadingData(in);
        }

        @Override
        public ReadingData[] newArray(int size) {
            return new ReadingData[size];
        }
    };
}
