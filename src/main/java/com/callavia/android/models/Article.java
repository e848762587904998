/*
 * Gson model of an article, including its content blocks and related assets. Content goes through
 * FailSafeContentAdapter, so a content value that is not an array yields an empty list instead of
 * a parse error. getChildren takes the related children, drops any whose id already appears in an
 * image or asset content block, and puts videos first. isImageCollection uses that filtered list
 * to tell whether a collection holds only images.
 */
package com.callavia.android.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Article {
    public String id;
    public String type;
    public String source;
    public int revision;
    public String canonical_url;
    public String url;
    public String slug;
    public String resource_url;
    public boolean published;
    public String start_time;
    public String update_time;
    public Object links;

    public String presentation;
    public String screenshot_url;

    public List<String> flags;
    public String title;
    public String byline;
    public List<Author> authors;
    public String summary;
    public int priority;
    public Relationships relationships;
    public PreviewImage preview_image;
    public Tags tags;

    /**
     * A non-array value is skipped and becomes an empty list instead of stopping the parse.
     */
    @JsonAdapter(FailSafeContentAdapter.class)  // used to silence errors
    @SerializedName("content")
    public List<Content> content;

    public class Author {
        public String id;
        public String screen_name;
    }

    public class Relationships {
        @SerializedName("child")
        @Expose
        private List<Child> child = null;
        @SerializedName("parent")
        @Expose
        private List<Object> parent = null;
        @SerializedName("sibling")
        @Expose
        private List<Sibling> sibling = null;

        public List<Child> getChild() {
            return child;
        }

        public void setChild(List<Child> child) {
            this.child = child;
        }

        public List<Object> getParent() {
            return parent;
        }

        public void setParent(List<Object> parent) {
            this.parent = parent;
        }

        public List<Sibling> getSibling() {
            return sibling;
        }

        public void setSibling(List<Sibling> sibling) {
            this.sibling = sibling;
        }
    }
    public class Sibling {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("asset_type")
        @Expose
        private String asset_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAsset_type() {
            return asset_type;
        }

        public void setAsset_type(String asset_type) {
            this.asset_type = asset_type;
        }

    }
    public class Child {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("asset_type")
        @Expose
        private String asset_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAsset_type() {
            // Returns "" in place of null so the equals calls in isImageCollection and the sort
            // comparator always have a string.
            return asset_type==null ? "" : asset_type;
        }

        public void setAsset_type(String asset_type) {
            this.asset_type = asset_type;
        }

    }

    public boolean isImageCollection() {
        // True only for type "collection" when every remaining child is an image, which includes a
        // collection with no remaining children.
        if(type != null && type.equals("collection")) {
            for(Child child : getChildren()) {
                if(!child.getAsset_type().equals("image")) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public List<Child> getChildren() {
        List<Child> children = new ArrayList<>();
        // Children already shown inline as content blocks are left out, so each asset is listed
        // once.
        if(relationships.getChild().size() > 0) {
            for(Child child : relationships.getChild()) {
                if(!isAssetInContent(child.getId())) {
                    children.add(child);
                }
            }
        }
        // Collections.sort is stable, so videos move to the front and the other children keep
        // their order: [image A, video B, image C] becomes [B, A, C].
        Collections.sort(children, (o1, o2) -> {
            if(o1.getAsset_type().equals("video") && !o2.getAsset_type().equals("video"))
                return -1;
            if(!o1.getAsset_type().equals("video") && o2.getAsset_type().equals("video"))
                return 1;
            return 0;
        });

        return children;
    }

    private boolean isAssetInContent(String id) {
        for (Content content : content) {
            // A content block matches on type "image" or "asset", ignoring case, with an asset_id
            // equal to the id, also ignoring case.
            if (content.type != null && (content.type.equalsIgnoreCase("image") || content.type.equalsIgnoreCase("asset")) && content.properties.asset_id.equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    /*
     * Returns an empty list when the content value is not a JSON array instead of failing.
     * This typeadapter is only used when the JSONAdapter annotation is used.
     */
    private static final class FailSafeContentAdapter extends TypeAdapter<List<Content>> {

        @Override
        public void write(final JsonWriter writer, final List<Content> value) {
            // Only reading is supported; serializing an Article with this field throws.
            throw new UnsupportedOperationException();
        }

        @Override
        public List<Content> read(final JsonReader reader) throws IOException {
            // An object, string or number at "content" is consumed with skipValue so the reader
            // stays positioned for the next field.
            if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                reader.skipValue();
                return new ArrayList<>();
            }
            // Arrays are parsed by a plain Gson instance into Content objects.
            return new Gson().fromJson(reader, new TypeToken<List<Content>>() {}.getType());
        }

    }
}
