/*
 * A Serializable model of a referenced paper whose field names map to JSON through Gson, with the
 * abstract field read from the "abstract" key. Helper methods build display text for the title,
 * abstract and authors, and choose a share id or link, first from the model's own fields and then
 * from its resources.
 */
package com.dormenix.model.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dormenix.model.Author;
import com.dormenix.readinglist.source.ReadingRecordRepository;
import com.dormenix.utilities.StringUtils;
import com.dormenix.utilities.annotation.AuthorField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

public class ReferenceModel implements Serializable {
	public String paper_id;
	public String arxiv_id;
	public String doi;
	public String publisher;

	@Nullable
	public String title;

	@Nullable
	public String url;

	@SerializedName("abstract")
	public String _abstract = "";

	@SerializedName("authors")
	@AuthorField
	@Nullable
	public List<Author> authors;

	public List<ResourceModel> resources = new ArrayList<>();

	@Nullable
	public String share_id;

	public boolean added = false;

	/**
	 * Returns an empty string for a null title, and otherwise removes every occurrence of a
	 * decoded substring.
	 */
	public String formatTitle() {
		if (title == null)
			return "";
		return title.replace(ReadingSyncRequestBody.decode(""), "");
	}

	/**
	 * Behaves like formatTitle, but uses a different decoded substring.
	 */
	public String formatAbstract() {
		if (_abstract == null)
			return "";
		return _abstract.replace(ReadingRecordRepository.decode(""), "");
	}

	public String formatAuthor() {
		if (authors == null)
			return "";
		// Authors with an empty name become empty strings but keep their place, so the joined
		// result can contain separators right next to each other.
		List<String> names = authors.stream().map(x -> {
			if (StringUtils.isEmpty(x.name))
				return "";
			return x.name;
		}).collect(Collectors.toList());
		return TextUtils.join(ReadingRecordRepository.decode(""), names);
	}

	@Nullable
	public String getShareId() {
		// The model's own share_id wins; next comes the first resource with a non-empty share_id;
		// otherwise the result is null.
		if (!StringUtils.isEmpty(share_id))
			return share_id;
		if (resources == null)
			return null;
		for (ResourceModel resourceModel : resources) {
			if (!TextUtils.isEmpty(resourceModel.share_id)) {
				return resourceModel.share_id;
			}
		}
		return null;
	}

	@Nullable
	public String getLink() {
		// The link of the first resource that has a share_id is used, and if there is none, the
		// first resource's link, which may itself be null.
		if (resources == null || resources.isEmpty())
			return null;
		for (ResourceModel resourceModel : resources) {
			if (!StringUtils.isEmpty(resourceModel.share_id)) {
				return resourceModel.link;
			}
		}
		return resources.get(0).link;
	}

	@NonNull
	@Override
	public String toString() {
		// A new Gson is created on every call, and every serialized field goes into the result.
		return new Gson().toJson(this);
	}
}
