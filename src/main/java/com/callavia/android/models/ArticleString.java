/*
 * Article model whose content is a Spanned instead of a list of blocks. sContentSerializer builds
 * that Spanned: a plain string is read as HTML, an array is joined from the content of its "para"
 * items, and anything else becomes empty text. getVideoType and getProvider derive simple values
 * from video_metadata and resource_url.
 */
package com.callavia.android.models;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleString {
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

    public String presentation;
    public String screenshot_url;
    /**
     * Gson has no built-in mapping for Spanned; sContentSerializer below is the deserializer that
     * produces it.
     */
    public Spanned content;


    public List<String> flags;
    public String title;
    public String byline;

    public String summary;
    public int priority;
    public Relationships relationships;
    public PreviewImage preview_image;
    public Tags tags;

    public VideoMetadata video_metadata;

    public static class Relationships {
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
    public static class Sibling {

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
    public static class Child {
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

    /**
     * Returns "" when there is no metadata or no type, so callers can compare the result without a
     * null check.
     */
    public String getVideoType() {
        if(video_metadata != null && video_metadata.type != null) {
            return video_metadata.type;
        }
        return "";
    }
    public static class VideoMetadata {
        String type;
    }

    /**
     * Each array element must be a JSON object; "content" is read only from items whose type is
     * "para".
     */
    public static JsonDeserializer<Spanned> sContentSerializer = (json, typeOfT, context) -> {
        Spanned spanned;
        if(json == null) {
            spanned = Html.fromHtml("");
        }
        else if(json.isJsonPrimitive()){
            spanned = Html.fromHtml(json.getAsString());
        }
        else if(json.isJsonArray()){
            JsonArray array = json.getAsJsonArray();
            StringBuilder arrayText = new StringBuilder();
            for(JsonElement je : array){
                JsonObject jsonObject = je.getAsJsonObject();
                // Items that are not "para" add no text but still add a separator, so [para "A",
                // image, para "B"] builds "A\n\n\n\nB" once the last separator is cut.
                if(jsonObject.get("type")!=null && jsonObject.get("type").getAsString().equals("para")){
                    arrayText.append(jsonObject.get("content").getAsString());
                }
                arrayText.append("\n\n");
            }
            // Cuts the trailing "\n\n" left by the last item; the size check keeps an empty array
            // from deleting out of an empty builder.
            if(array.size() > 0){
                arrayText.delete(arrayText.length()-2, arrayText.length());
            }
            spanned = Html.fromHtml(arrayText.toString());
        }
        else {
            spanned = Html.fromHtml("");
        }
        return spanned;
    };

    public String getProvider(){
        // A substring match anywhere in resource_url; every other value is reported as "BLOX".
        if(resource_url.contains("field59")){
            return "field59";
        }
        return "BLOX";
    }
}
