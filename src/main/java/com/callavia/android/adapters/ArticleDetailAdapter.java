/*
 * Feeds a RecyclerView with the rows of one article. Each ArticleContents becomes a row whose
 * layout and binding are chosen from its assetType. Once setRelatedContent has run, the entries it
 * appended after the body become tappable continue-reading, related and recently-published rows.
 * getItemViewType maps a position to an int code, onCreateViewHolder inflates the holder for that
 * code, and onBindViewHolder fills it using font sizes from Prefs and colours from the
 * Configuration singleton. relatedContentIndex is the shared boundary between body rows and
 * appended rows, and both getItemViewType and onBindViewHolder test it before looking at
 * assetType.
 */
package com.callavia.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.components.ArticleSliderComponent;
import com.callavia.android.components.ArticleSliderElement;
import com.callavia.android.databinding.ArticleAssetFragmentBinding;
import com.callavia.android.databinding.ArticleCollectionHolderBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.ArticleContents;
import com.callavia.android.models.SearchItem;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.CustomWebViewClient;
import com.callavia.android.utilities.HTMLHelper;

import java.util.List;

public class ArticleDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cast to ArticleDetailActivity by asset click handlers, to AppCompatActivity by fragment rows
     * and to Activity by link taps. The context must therefore be an activity of each of those
     * types whenever such rows are bound or tapped.
     */
    Context context;
    /**
     * The same list object the constructor received, indexed directly by adapter position.
     * setRelatedContent appends to it, so the caller's list grows as well.
     */
    List<ArticleContents> contentList;
    /**
     * Both this and nextItems stay null until setRelatedContent runs. They are read only for rows
     * at or past relatedContentIndex, and those rows exist only after that call.
     */
    List<SearchItem> relatedContent;
    List<SearchItem> nextItems;
    /**
     * -1 means there are no appended rows. Otherwise it holds the list size before
     * setRelatedContent appended, so every position at or above it is a type 1 row. Example: an
     * article with 12 body assets gives 12, and rows 12 onward are related rows.
     */
    int relatedContentIndex = -1;
    int widthPixels = 0;
    /**
     * Maps a position to a banner row's view. It is written only by BannerViewHolder.bindTo, after
     * an ad has loaded into that row.
     */
    public SparseArray<View> specials = new SparseArray<>();
    //inflator instance is used by onCreateViewHolder to inflate the row layout from xml file
    private final LayoutInflater inflator;

    /**
     * Values for ArticleContents.type, not assetType. All appended rows share assetType "article",
     * so these values are what tell them apart when binding. Recent rows reach the final else
     * branch, because TYPE_RECENT is never compared.
     */
    private static final String TYPE_RELATED = "related";
    private static final String TYPE_RECENT = "recent";
    private static final String TYPE_CONTINUE = "continue";


    // data is passed into the constructor
    public ArticleDetailAdapter(Context context, List<ArticleContents> article) {
        // The inflater comes from the same context that the click handlers cast. The article list
        // is kept by reference, not copied.
        this.inflator = LayoutInflater.from(context);
        this.context = context;
        contentList=article;
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Codes come from getItemViewType. Codes 3, 5 and -1 (a null or unknown assetType) have no
        // branch of their own. They fall to the final else, so all three get the
        // article_asset_text TextViewHolder.
        if(viewType ==0 ){
            View view = inflator.inflate(R.layout.row_article, parent, false);
            return new ArticleViewHolder(view);
        }else  if(viewType ==1 ){
            View view = inflator.inflate(R.layout.row_related_content, parent, false);
            return new RelatedContentViewHolder(view);
        }  else if(viewType == 4) {
            View view = inflator.inflate(R.layout.article_asset_image, parent, false);
            return new ImageViewHolder(view);
        }else if(viewType == 6) {
            View view = inflator.inflate(R.layout.article_asset_box_view, parent, false);
            return new AssetBoxViewHolder(view);
        }else if(viewType == 7) {
            View view = inflator.inflate(R.layout.article_list_item, parent, false);
            return new ListViewHolder(view);
        }else if(viewType == 8) {
            View view = inflator.inflate(R.layout.article_asset_related, parent, false);
            return new RelatedViewHolder(view);
        }  else if(viewType == 9) {
            View view = inflator.inflate(R.layout.card_banner_ads, parent, false);
            return new BannerViewHolder(view);
        }else if(viewType == 10) {
            // Types 10 and 11 use view binding, so their holders reach views through the binding
            // rather than findViewById.
            ArticleAssetFragmentBinding binding = ArticleAssetFragmentBinding.inflate(inflator,parent,false);
            return new FragmentViewHolder(binding);
        }else if(viewType == 11) {
            ArticleCollectionHolderBinding binding = ArticleCollectionHolderBinding.inflate(inflator,parent,false);
            return new CollectionViewHolder(binding);
        }
        else{
            View view = inflator.inflate(R.layout.article_asset_text, parent, false);
            return new TextViewHolder(view);
        }



    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {

        // The row is read at the holder's absolute adapter position. This is the same index
        // getItemViewType used, so the contents match the holder type built for it.
        final ArticleContents contents = contentList.get(viewHolder.getAbsoluteAdapterPosition());
        // Mirrors the boundary test in getItemViewType. Rows here were created as type 1, so the
        // cast to RelatedContentViewHolder matches what onCreateViewHolder built.
        if (relatedContentIndex != -1 && viewHolder.getAbsoluteAdapterPosition() >= relatedContentIndex) {

            RelatedContentViewHolder holder= (RelatedContentViewHolder)viewHolder;
            holder.titleTextView.setTextSize(Prefs.getTypedValue(),Prefs.getFontValue());
            holder.listHeaderTextView.setTextSize(Prefs.getTypedValue(),Prefs.getFontValue());
            holder.clMain.setBackgroundColor(Configuration.getInstance().getEmbeddedBgColor());
            holder.titleTextView.setTextColor(Configuration.getInstance().getEmbeddedTextColor());
            holder.listHeaderTextView.setTextColor(Configuration.getInstance().getArticleTextColor());
            holder.ivIcon.setColorFilter(Configuration.getInstance().getEmbeddedTextColor());
            // Each of the three branches scans its source list for the item whose id equals
            // assetId. The index of the match decides the header, which only the first item of
            // each list shows. Example: with continue items [A, B], B's row matches at i=1 and
            // hides the header, while A's row shows the continue_reading string. If an id occurs
            // twice, the later match overwrites content and the header state.
            if (contents.type.equals(TYPE_CONTINUE)) {
                for (int i = 0; i < nextItems.size(); i++) {
                    SearchItem item = nextItems.get(i);
                    if (item.id.equals(contents.assetId)) {
                        // content is assigned only when an id matches. The row's click listener
                        // hands over whatever item the holder last stored.
                        holder.content = item;
                        holder.titleTextView.setText(item.title);
                        if (i == 0) {
                            holder.listHeaderTextView.setVisibility(View.VISIBLE);
                            holder.listHeaderTextView.setText(R.string.continue_reading);
                        } else {
                            holder.listHeaderTextView.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (contents.type.equals(TYPE_RELATED)) {
                for (int i = 0; i < relatedContent.size(); i++) {
                    SearchItem item = relatedContent.get(i);
                    if (item.id.equals(contents.assetId)) {
                        holder.content = item;
                        holder.titleTextView.setText(item.title);
                        if (i == 0) {
                            holder.listHeaderTextView.setVisibility(View.VISIBLE);
                            holder.listHeaderTextView.setText(R.string.related_content);
                        } else {
                            holder.listHeaderTextView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Recent rows look items up in Configuration.recentlyPublished as it is at bind
                // time. The assetIds copied in setRelatedContent are matched against that current
                // list.
                for (int i = 0; i < Configuration.getInstance().recentlyPublished.size() ; i++) {
                    SearchItem item = Configuration.getInstance().recentlyPublished.get(i);
                    if (item.id.equals(contents.assetId)) {
                        holder.content = item;
                        holder.titleTextView.setText(item.title);
                        if (i == 0) {
                            holder.listHeaderTextView.setVisibility(View.VISIBLE);
                            // With no continue-reading items, the first recent row takes the
                            // continue_reading header; otherwise it takes recently_published.
                            // Example: nextItems empty and recentlyPublished [X, Y] gives X the
                            // continue_reading header and hides it for Y.
                            holder.listHeaderTextView.setText(nextItems.isEmpty() ? R.string.continue_reading : R.string.recently_published);
                        } else {
                            holder.listHeaderTextView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }else if(viewHolder.getItemViewType() == 3){
            TextViewHolder holder = (TextViewHolder)viewHolder;
            holder.textViewTitle.setTextSize(Prefs.getTypedValue(),Prefs.getFontValue());
            holder.textViewLabel.setTextSize(Prefs.getTypedValue(),Prefs.getFontValue());
            holder.textViewTitle.setTextColor(Configuration.getInstance().getArticleTextColor());
            holder.textViewLabel.setLinkTextColor(Configuration.getInstance().getArticleLinkColor());
            holder.textViewLabel.setTextColor(Configuration.getInstance().getArticleTextColor());

                if(contents.title == null) {

                    holder.textViewLabel.setVisibility(View.VISIBLE);
                    holder.textViewTitle.setVisibility(View.GONE);

                    holder.textViewLabel.setText(contents.byline);
                }else{
                    holder.textViewTitle.setVisibility(View.VISIBLE);
                    String title = Html.fromHtml(contents.title).toString();
                    holder.textViewTitle.setText(contents.title);
                }

        }else if(viewHolder.getItemViewType() == 4){
            // Type 4, image. The caption is set as plain text, because toString drops spans, so
            // links inside content are not tappable here. Rows with content also open their asset
            // when tapped.
            ImageViewHolder holder = (ImageViewHolder)viewHolder;
            holder.textViewContent.setTextSize(Prefs.getTypedValue(),Prefs.getFontValue());
            holder.itemView.setBackgroundColor(Configuration.getInstance().getEmbeddedBgColor());
            holder.textViewContent.setTextColor(Configuration.getInstance().getEmbeddedTextColor());
            holder.textViewContent.setLinkTextColor(Configuration.getInstance().getArticleLinkColor());

            if (contents.resourceUrl != null){
                Picasso.get().load(contents.resourceUrl).into(holder.imageArticle);
            }
            if((contents.content !=null) ) {
                holder.textViewContent.setVisibility(View.VISIBLE);

                String txtContent = Html.fromHtml(contents.content).toString();

                // FROM_HTML_MODE_COMPACT exists from API 24 (N). Older devices use the
                // one-argument fromHtml, and both results are flattened to plain text here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.textViewContent.setText(Html.fromHtml(contents.content,Html.FROM_HTML_MODE_COMPACT).toString());
                }else{
                    holder.textViewContent.setText(Html.fromHtml(contents.content).toString());
                }
                // Tapping asks ArticleDetailActivity to show the asset, but only when assetId is
                // non-empty. The else branch clears the listener so a recycled holder does not
                // keep a previous row's tap action.
                holder.itemView.setOnClickListener(view -> {
                    if (contents.assetId != null && !contents.assetId.equals("")) {
                        ((ArticleDetailActivity)context).getArticleView(contents.assetId);
                    }
                });
            }else{
                holder.textViewContent.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
            }


        }else if(viewHolder.getItemViewType() == 5){

            // Type 5, paragraph. Content that HTMLHelper.isHtml accepts keeps its spans and gets
            // its links rewired. Other non-null content is flattened to plain text, and null
            // content hides the label. In both content branches the WebView is hidden.
            TextViewHolder holder = (TextViewHolder)viewHolder;
            holder.textViewTitle.setTextSize(Prefs.getTypedValue(),Prefs.getFontValue());
            holder.textViewLabel.setTextSize(Prefs.getTypedValue(),Prefs.getFontValue());

            holder.textViewLabel.setLinkTextColor(Configuration.getInstance().getArticleLinkColor());
            holder.textViewLabel.setTextColor(Configuration.getInstance().getArticleTextColor());
            holder.textViewTitle.setTextColor(Configuration.getInstance().getArticleTextColor());

            if(contents.content != null && HTMLHelper.isHtml(contents.content)){
                holder.webView.setVisibility(View.GONE);
                holder.textViewLabel.setVisibility(View.VISIBLE);
                holder.textViewLabel.setLinksClickable(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.textViewLabel.setText(Html.fromHtml(contents.content,Html.FROM_HTML_MODE_COMPACT));
                }else{
                    holder.textViewLabel.setText(Html.fromHtml(contents.content));
                }
                // Must run after setText, because it reads the spans back from the TextView and
                // replaces them.
                setLinkOnText(holder.textViewLabel);
            } else if(contents.content != null){

                holder.webView.setVisibility(View.GONE);
                holder.textViewLabel.setVisibility(View.VISIBLE);
                String txtContent = Html.fromHtml(contents.content).toString();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.textViewLabel.setText(
                            Html.fromHtml(contents.content,Html.FROM_HTML_MODE_COMPACT).toString());
                }else{
                    holder.textViewLabel.setText(Html.fromHtml(contents.content).toString());
                }
            }else{
                holder.textViewLabel.setVisibility(View.GONE);
            }
        }else if(viewHolder.getItemViewType() == 6){

            // Type 6, the asset box for html, article, poll, table and link assets.
            // getItemViewType matched these names ignoring case, but the checks below use
            // case-sensitive contains and equals.
            AssetBoxViewHolder holder = (AssetBoxViewHolder)viewHolder;

            holder.textViewLabel.setTextSize(Prefs.getTypedValue(),Prefs.getFontValue());
            holder.textViewContent.setTextSize(Prefs.getTypedValue(),Prefs.getFontValue());
            holder.relativeLayout.setBackgroundColor(Configuration.getInstance().getEmbeddedBgColor());
            holder.textViewLabel.setTextColor(Configuration.getInstance().getEmbeddedTextColor());
            holder.textViewContent.setTextColor(Configuration.getInstance().getEmbeddedTextColor());
            holder.textViewContent.setLinkTextColor(Configuration.getInstance().getArticleLinkColor());
            holder.imageView.setColorFilter(Configuration.getInstance().getEmbeddedTextColor());
            holder.textViewLabel.setVisibility(View.VISIBLE);
            // A reused holder may still show another row's table or carry its click listeners.
            holder.webView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            holder.textViewLabel.setOnClickListener(null);
            holder.textViewLabel.setClickable(false);
            // HTML assets whose content passes HTMLHelper.isHtml are shown inline, with the icon
            // row and label hidden. Those whose content fails that check become a tappable label
            // prefixed "HTML:".
            if(contents.assetType.contains("html")){

                if(contents.content != null && HTMLHelper.isHtml(contents.content)){

                    holder.textViewLabel.setVisibility(View.GONE);
                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.textViewContent.setVisibility(View.VISIBLE);

                   String str_Label = Html.fromHtml(contents.content).toString();

                    // Only content that starts and ends with a table tag, before the "<li>" that
                    // ArticleDetailActivity appends to string content, is sent to the WebView; any
                    // other HTML is shown as spanned text.
                    if(contents.content.startsWith("<table>") && (contents.content.endsWith("</table>") || contents.content.endsWith("</table><li>"))) {
                        // tables are rendered in the WebView
                        holder.textViewContent.setVisibility(View.GONE);
                        holder.webView.setVisibility(View.VISIBLE);
                        // The style rule gives every table, header and cell a 1px collapsed black
                        // border, and gives cells 10px of padding. Row content is inserted into
                        // the page body as-is.
                        String table = "<!DOCTYPE html><html><style>table, th, td {border: 1px solid black;border-collapse: collapse;}td,th{padding: 10px;}</style></head><body>" + contents.content+"</body></html>";
                        holder.webView.loadDataWithBaseURL(null, table, "text/html", "UTF-8", null);
                    }else {
                        holder.webView.setVisibility(View.GONE);
                        holder.textViewContent.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // This branch uses FROM_HTML_MODE_LEGACY rather than COMPACT and keeps
                            // the spans. Unlike paragraph and list rows, it does not pass the text
                            // through setLinkOnText.
                            holder.textViewContent.setText(Html.fromHtml(contents.content,Html.FROM_HTML_MODE_LEGACY));
                        }else{
                            holder.textViewContent.setText(Html.fromHtml(contents.content));
                        }
                    }

                }else{
                    holder.textViewLabel.setVisibility(View.VISIBLE);
                    holder.textViewContent.setVisibility(View.GONE);
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.imageView.setImageResource(R.drawable.link24dp);
                    // The label falls back to content when the title is null. Example: title null
                    // and content "Sign up" gives "HTML: Sign up".
                    String label= contents.title !=null ? contents.title : contents.content;
                    holder.textViewLabel.setText("HTML: "+label);

                    holder.textViewLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (contents.assetId != null && !contents.assetId.equals("")) {
                                ((ArticleDetailActivity) context).getArticleView(contents.assetId);
                            }
                        }
                    });

                }

            }else{
                holder.textViewLabel.setVisibility(View.VISIBLE);
                holder.relativeLayout.setVisibility(View.VISIBLE);
                holder.textViewContent.setVisibility(View.GONE);

                // The icon and prefix come from the first of article, poll, table and link that
                // assetType contains. Example: "table" gives the table icon and "Table: " plus the
                // title.
                if(contents.assetType.contains("article")){
                    holder.imageView.setImageResource(R.drawable.doument24dp);
                    String label= contents.title !=null ? contents.title : contents.content;
                    holder.textViewLabel.setText("Article: "+label);
                }else if(contents.assetType.contains("poll")){
                    holder.imageView.setImageResource(R.drawable.ic_poll24dp);
                    String label= contents.title !=null ? contents.title : contents.content;
                    holder.textViewLabel.setText("Poll: "+label);

                }else if(contents.assetType.contains("table")) {
                    holder.imageView.setImageResource(R.drawable.ic_table24dp);
                    String label= contents.title !=null ? contents.title : contents.content;
                    holder.textViewLabel.setText("Table: "+label);

                }else if(contents.assetType.contains("link")){
                    holder.imageView.setImageResource(R.drawable.link24dp);
                    String label= contents.title !=null ? contents.title : contents.content;
                    holder.textViewLabel.setText("Link: "+label);

                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (contents.assetId != null && !contents.assetId.equals("")) {
                            // Only an assetType exactly equal to "article" opens a new
                            // ArticleDetailActivity, passing the id in the articleID extra. Poll,
                            // table and link assets are shown in the current activity through
                            // getArticleView.
                            if (contents.assetType.equals("article")) {
                                Intent intent = new Intent(context, ArticleDetailActivity.class);
                                intent.putExtra("articleID", contents.assetId);
                                context.startActivity(intent);
                            } else {
                                ((ArticleDetailActivity) context).getArticleView(contents.assetId);
                            }
                        }
                    }
                });

            }


        }else if(viewHolder.getItemViewType() == 7){
            // Type 7, ordered or unordered list. The raw list HTML is rebuilt into numbered or
            // bulleted lines separated by br tags.
            ListViewHolder holder = (ListViewHolder)viewHolder;
            holder.textViewContent.setTextSize(Prefs.getTypedValue(),Prefs.getFontValue());

             if(contents.content != null){
                     String text = contents.content;

                     // Splitting on "<li" makes piece 0 the text before the first item, which the
                     // loop skips by starting at 1. Each later piece keeps only what follows its
                     // first ">", which drops the rest of the opening tag and any attributes.
                     String[] strings = text.split("<li");
                     StringBuilder builder = new StringBuilder();
                     for (int i = 1; i < strings.length; i++) {
                         String item = strings[i].substring(strings[i].indexOf(">") + 1);

                         String formattedItem = item.replace("<ul>", "");
                         // The loop index doubles as the item number. Example:
                         // "<ul><li>A</li><li>B</li></ul>", ordered, becomes "1. A</li><br>2.
                         // B</li></ul><br>". Unordered items get a bullet character and a space
                         // instead.
                         if (contents.assetType.equalsIgnoreCase("ordered") ) {
                             builder.append(i);
                             builder.append(". " + formattedItem);
                             builder.append("<br>");
                         } else {
                             builder.append("\u2022");
                             builder.append(" " + formattedItem);
                             builder.append("<br>");
                         }

                 }
                 // Rendered as spanned HTML so that links in items survive, then passed to
                 // setLinkOnText. The colours are applied only when content is non-null.
                 holder.textViewContent.setText(Html.fromHtml(builder.toString()));
                 holder.textViewContent.setTextColor(Configuration.getInstance().getArticleTextColor());
                 holder.textViewContent.setLinkTextColor(Configuration.getInstance().getArticleLinkColor());
                 setLinkOnText(holder.textViewContent);

             }

        }else if(viewHolder.getItemViewType() == 8){

            // Type 8, related box. Content keeps its spans but is not passed through
            // setLinkOnText. The title is set on every bind, including when it is null.
            RelatedViewHolder holder = (RelatedViewHolder)viewHolder;

            holder.textViewContent.setTextSize(Prefs.getTypedValue(),Prefs.getFontValue());
            holder.textViewTitle.setTextSize(Prefs.getTypedValue(),Prefs.getFontValue());

            holder.textViewTitle.setTextColor(Configuration.getInstance().getEmbeddedTextColor());
            holder.itemView.setBackgroundColor(Configuration.getInstance().getEmbeddedBgColor());
            holder.textViewContent.setTextColor(Configuration.getInstance().getEmbeddedTextColor());
            holder.textViewContent.setLinkTextColor(Configuration.getInstance().getArticleLinkColor());


            if (contents.content != null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.textViewContent.setText(Html.fromHtml(contents.content,Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.textViewContent.setText(Html.fromHtml(contents.content));
                }
            }


                holder.textViewTitle.setText(contents.title);

        }else if(viewHolder.getItemViewType() == 9){

            BannerViewHolder holder = (BannerViewHolder)viewHolder;

            // The ad unit comes from Configuration. The loader accepts the standard banner, a
            // 300x50 size and the medium rectangle.
            String adUnitId = Configuration.getInstance().banner_ad_unit;

            // Every bind starts a new ad request. The loaded view replaces any ad in the row's
            // container when it arrives, which may be after the row has been recycled.
            AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                    .forAdManagerAdView(new OnAdManagerAdViewLoadedListener() {
                        @Override
                        public void onAdManagerAdViewLoaded(@NonNull AdManagerAdView adManagerAdView) {
                            // The ad fills the container's width and wraps its height, centred.
                            // removeAllViews runs first so the container holds only the newest ad.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            adManagerAdView.setLayoutParams(params);
                            holder.relativeLayout.setGravity(Gravity.CENTER);
                            holder.relativeLayout.removeAllViews();
                            holder.relativeLayout.addView(adManagerAdView);
                            // Records the holder's position at the moment the ad arrives, which
                            // can differ from the position it had when the request started.
                            holder.bindTo(viewHolder.getAbsoluteAdapterPosition());
                        }
                    }, AdSize.BANNER,new AdSize(300, 50),AdSize.MEDIUM_RECTANGLE)
                    .withAdListener(
                            new AdListener() {
                                // Failures are ignored, so the container keeps whatever it already
                                // held, possibly an earlier ad.
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                }
                            })
                    .withAdManagerAdViewOptions(
                            new AdManagerAdViewOptions.Builder()
                                    .build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());

        }else if (viewHolder.getItemViewType() == 10) {
            // Type 10, video and audio. Each bind commits a new ArticleSliderElement for the asset
            // into this row's own container.
            FragmentViewHolder holder = (FragmentViewHolder) viewHolder;
            // The first bind of a holder gives its container a fresh view id so that the fragment
            // transaction targets this row's container and not another row's with the same layout
            // id. Later binds keep it, so each new fragment replaces the holder's previous one.
            int id = holder.binding.frContainer.getId() == R.id.frContainer ? View.generateViewId() : holder.binding.frContainer.getId();
            holder.binding.frContainer.setId(id);
            ArticleSliderElement sliderElement = ArticleSliderElement.newInstance(contents.assetId);
            FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.replace(id, sliderElement);
            // commit schedules the transaction, so the fragment attaches after this bind returns.
            // The manager is the context activity's, so the context must be an AppCompatActivity.
            transaction.commit();
        } else if (viewHolder.getItemViewType() == 11) {
            // Type 11, collection. The title uses Prefs.getFontValue(18) instead of the default
            // size. children is read without a null check, so it must be non-null.
            CollectionViewHolder holder = (CollectionViewHolder) viewHolder;

            holder.binding.tvTitle.setTextSize(Prefs.getTypedValue(),Prefs.getFontValue(18));
            holder.binding.tvTitle.setText(contents.title);
            holder.binding.tvTitle.setTextColor(Configuration.getInstance().getArticleTextColor());

            if (contents.children.isEmpty()) {
                // An empty children list hides the container and commits no fragment.
                holder.binding.fcCollection.setVisibility(View.GONE);
            } else {
                // Uses the same per-holder id scheme as type 10, so the replace targets this row's
                // container and each later bind replaces the holder's previous slider.
                int id = holder.binding.fcCollection.getId() == R.id.fcCollection ? View.generateViewId() : holder.binding.fcCollection.getId();
                holder.binding.fcCollection.setId(id);

                holder.binding.fcCollection.setVisibility(View.VISIBLE);
                FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                ArticleSliderComponent sliderComponent = ArticleSliderComponent.newInstance(contents.children);
                transaction.replace(holder.binding.fcCollection.getId(), sliderComponent);
                transaction.commit();
            }
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {

        // A null list counts as zero rows, but getItemViewType and onBindViewHolder still index it
        // directly.
        if (contentList != null) {
            return contentList.size();
        }
        return 0;
    }

    public void setDeviceWidth(int widthPixels)
    {
         this.widthPixels=widthPixels;
    }

    @Override
    public int getItemViewType(int position) {

        String type = contentList.get(position).assetType;

        // Appended rows all carry assetType "article", which would map to 6. This position test
        // must therefore come first for them to become type 1.
        if(relatedContentIndex!= -1 && position>= relatedContentIndex){
                return 1;
        }else{

                // Matching ignores case. A null or unmatched type falls through to -1, which
                // onCreateViewHolder turns into a text holder and onBindViewHolder leaves unbound.
                if(type!=null){
                    if(type.equalsIgnoreCase("text"))
                        return 3;
                    else if(type.equalsIgnoreCase("image"))
                        return 4;
                    else if(type.equalsIgnoreCase("para"))
                        return 5;
                    else if(type.equalsIgnoreCase("Ads"))
                        return 9;
                    else if(type.equalsIgnoreCase("related"))
                        return 8;
                    else if(type.equalsIgnoreCase("html") || type.equalsIgnoreCase("article")|| type.equalsIgnoreCase("poll")|| type.equalsIgnoreCase("table")|| type.equalsIgnoreCase("link"))
                        return 6;
                    else if(type.equalsIgnoreCase("ordered") || type.equalsIgnoreCase("unordered") )
                        return 7;
                    else if(type.equalsIgnoreCase("video") || type.equalsIgnoreCase("audio") )
                        return 10;
                    else if(type.equalsIgnoreCase("collection") )
                        return 11;
              }
        }

        return -1;
    }

    /**
     * Implemented by the host to react to taps on continue, related and recent rows. It receives
     * the SearchItem that the tapped holder last matched.
     */
    public interface RelatedContentClickListener {
        void contentClicked(SearchItem article);
    }
    /**
     * While this is null, taps on those rows do nothing.
     */
    public RelatedContentClickListener listener;

    /**
     * Appends one ArticleContents for each continue-reading, related and recently-published item,
     * in that order, and records the pre-append size as relatedContentIndex. Example: 12 body rows
     * with 2 continue, 3 related and 4 recent items give an index of 12, rows 12 to 20, and
     * notifyItemRangeInserted(12, 9).
     */
    public void setRelatedContent( List<SearchItem> continueReading, List<SearchItem> relatedContent) {
        this.relatedContent = relatedContent;

        nextItems = continueReading;
        // Taken before any add, so it marks the first appended position. Binding later looks each
        // row up again by its assetId.
        relatedContentIndex = contentList.size();

        for (SearchItem item: continueReading
             ) {
            ArticleContents contents = new ArticleContents();
            contents.title = item.title;
            contents.assetId = item.id;
            contents.type = TYPE_CONTINUE;
            contents.assetType = "article";
            contentList.add(contents);
        }

        for (SearchItem item : relatedContent
             ) {
            ArticleContents contents = new ArticleContents();
            contents.title = item.title;
            contents.assetId = item.id;
            contents.type = TYPE_RELATED;
            contents.assetType = "article";
            contentList.add(contents);
        }

        // Recent rows are built from the Configuration list at call time. Binding looks them up in
        // that list again.
        for (SearchItem item : Configuration.getInstance().recentlyPublished
        ) {
            ArticleContents contents = new ArticleContents();
            contents.title = item.title;
            contents.assetId = item.id;
            contents.type = TYPE_RECENT;
            contents.assetType = "article";
            contentList.add(contents);
        }
        // The count is computed from the grown size, so it equals the number of rows just added
        // across all three loops.
        notifyItemRangeInserted(relatedContentIndex, contentList.size() - relatedContentIndex);
    }


    /**
     * The holder is its own click listener, set once at creation. A tap therefore reports whatever
     * content the latest bind stored, with no listener rebuilt per bind.
     */
    public class RelatedContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleTextView;
        TextView listHeaderTextView;
        SearchItem content;
        View clMain;
        ImageView ivIcon;

        RelatedContentViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleTextView = itemView.findViewById(R.id.tvTitle);
            listHeaderTextView = itemView.findViewById(R.id.tvListHeader);
            clMain = itemView.findViewById(R.id.clMain);
            ivIcon = itemView.findViewById(R.id.ivArticle);

        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.contentClicked(content);
            }
        }
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {

        ImageView contentImageView;
        WebView contentTextView;

        ArticleViewHolder(View itemView) {
            super(itemView);
            contentImageView = itemView.findViewById(R.id.contentImageView);
            contentTextView = itemView.findViewById(R.id.contentTextView);
        }

    }

    /**
     * Used for codes 3, 5 and -1. onBindViewHolder only ever hides its WebView.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder{
        TextView textViewLabel;
        TextView textViewTitle;
        WebView webView;
        public TextViewHolder(View view){
            super(view);
            textViewLabel = view.findViewById(R.id.text_label);
            textViewTitle = view.findViewById(R.id.text_label_bold);
            webView = view.findViewById(R.id.webView);
        }

    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{
        TextView textViewContent;
        ImageView imageArticle;
        public ImageViewHolder(View view){
            super(view);
            textViewContent = view.findViewById(R.id.text_content);
            imageArticle = view.findViewById(R.id.image_article);
        }

    }

    public class RelatedViewHolder extends RecyclerView.ViewHolder{
        TextView textViewContent,textViewTitle;
        public RelatedViewHolder(View view){
            super(view);
            textViewContent = view.findViewById(R.id.text_content);
            textViewTitle= view.findViewById(R.id.text_title);
        }

    }

    /**
     * relativeLayout is the container that each loaded ad view replaces.
     */
    private class BannerViewHolder extends RecyclerView.ViewHolder{
       private RelativeLayout relativeLayout;
        public BannerViewHolder(View view){
            super(view);
            relativeLayout = view.findViewById(R.id.relative_ad_parent);
        }
        /**
         * Stores the whole row view under the position, overwriting any view stored earlier for
         * that position.
         */
        public void bindTo(int position){
            specials.put(position, itemView);
        }

    }

    /**
     * Used for code 6. Its relativeLayout field is a LinearLayout that is hidden together with the
     * label when HTML content is shown inline.
     */
    public class AssetBoxViewHolder extends RecyclerView.ViewHolder{
        TextView textViewLabel,textViewContent;
        ImageView imageView;
        WebView webView;
        LinearLayout relativeLayout;
        public AssetBoxViewHolder(View view){
            super(view);
            textViewLabel = view.findViewById(R.id.text_label);
            textViewContent = view.findViewById(R.id.text_content);
            imageView = view.findViewById(R.id.image_left_drawable);
            webView = view.findViewById(R.id.webView);
            relativeLayout = view.findViewById(R.id.linear_parent);
        }

    }

    public class FragmentViewHolder extends RecyclerView.ViewHolder {
        ArticleAssetFragmentBinding binding;

        public FragmentViewHolder(ArticleAssetFragmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        ArticleCollectionHolderBinding binding;

        public CollectionViewHolder(ArticleCollectionHolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class ListViewHolder extends RecyclerView.ViewHolder{
        TextView textViewContent;
        public ListViewHolder(View view){
            super(view);
            textViewContent = view.findViewById(R.id.text_label);
        }
    }

    // replaces the URL spans of the text so that links open in a custom tab
    protected void setLinkOnText(TextView textView) {
        // The builder copies the text along with its spans. Edits go to the copy, which then
        // replaces the TextView's text.
        CharSequence text = textView.getText();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Text without URLSpans yields an empty array, so only the movement method changes.
        URLSpan[] urls = style.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan urlSpan : urls) {
            detectLinkClick(style, urlSpan);
        }
        textView.setText(style);
        // LinkMovementMethod delivers taps to ClickableSpans; without it the replacement spans
        // would not react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void detectLinkClick(SpannableStringBuilder strBuilder, final URLSpan span) {
        // Start, end and flags are read while the URLSpan is still attached, so the new span can
        // take the same range and flags. The old span is removed only after the new one is set.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clicker = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens the span's URL in a custom tab that uses the nav bar colour, shows the
                // page title and has sharing turned off. The context is cast to Activity only at
                // tap time.
                String url = span.getURL();
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Configuration.getInstance().getNavBarColor());
                builder.setShowTitle(true);
                builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF);

                CustomTabsIntent customTabsIntent = builder.build();
                CustomWebViewClient.openCustomTab((Activity) context, customTabsIntent, Uri.parse(url));

            }
        };
        strBuilder.setSpan(clicker, start, end, flags);
        strBuilder.removeSpan(span);
    }
}
