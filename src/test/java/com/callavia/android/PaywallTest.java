/*
 * Exercises the paywall in two ways. The first three tests start the app through the splash screen
 * and open article screens to check the meter banner, the offer with its Subscribe and Login
 * actions, and what a paused and resumed screen shows. The remaining tests build rule and meter
 * JSON with small string helpers, load it through AccessControl.createRules and assert what
 * verifyArticle returns for hand-made articles. Rules, meters and access ids are static state
 * shared by every test, so clearRules empties them after each one. Meter counts and the saved user
 * live in Prefs, so one verification can change what later ones see.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.activities.LoginActivity;
import com.callavia.android.activities.SplashActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Article;
import com.callavia.android.utilities.AccessControl;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PaywallTest extends AppTest {

    @After
    public void clearRules() {
        // Rules and access ids are statics: leave none for the next test.
        AccessControl.createRules(new JSONObject());
        AccessControl.setUserAccess(new JSONObject());
    }

    /**
     * Casts without a check: the id must name a TextView on the article screen, or this throws
     * ClassCastException.
     */
    private static String text(ArticleDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE; an id missing from the screen's layout makes
     * findViewById return null and this throws.
     */
    private static int visibility(ArticleDetailActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * The app's own start-up rules decide these results, not the helpers below. The expected texts
     * imply a three-view local meter with notes at views 1 and 3 and a subscription offer once it
     * runs out.
     */
    @Test
    public void meterCountsLocalNewsThenTheOfferDeniesIt() {
        startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));

        // View 1 of 3: a closable meter banner.
        ArticleDetailActivity a = ArticleDetailTest.openArticle("a-council-budget", null);
        // The banner shows but the shade does not: a metered view still shows the story, only with
        // a note.
        assertEquals(View.VISIBLE, visibility(a, R.id.clRestricted));
        assertEquals(View.GONE, visibility(a, R.id.vShade));
        assertEquals("You are reading 1 of 3 free local stories this month.", text(a, R.id.tvRestrictedDescription));
        // Closing hides the banner on this screen only. The view has already been counted, as the
        // denial at view 4 shows.
        a.findViewById(R.id.ivClose).performClick();
        assertEquals(View.GONE, visibility(a, R.id.clRestricted));

        // View 2 has no message, view 3 is the last free one; free sections never count.
        assertEquals(View.GONE, visibility(ArticleDetailTest.openArticle("a-school-board", null), R.id.clRestricted));
        assertEquals(View.GONE, visibility(ArticleDetailTest.openArticle("a-storm-prep", null), R.id.clRestricted));
        // The bridge story is the third counted view, because the storm story opened just before
        // is in a free section and left the count at 2.
        assertEquals("This is your last free local story this month.",
                text(ArticleDetailTest.openArticle("a-bridge-reopens", null), R.id.tvRestrictedDescription));

        // View 4 is denied with the rules' offer, Subscribe and Login.
        ArticleDetailActivity denied = ArticleDetailTest.openArticle("a-council-budget", null);
        // Reopening the first story is the fourth counted view: a story already read is counted
        // again, and now the shade covers the text.
        assertEquals(View.VISIBLE, visibility(denied, R.id.clRestricted));
        assertEquals(View.VISIBLE, visibility(denied, R.id.vShade));
        assertEquals("Subscribe to the Riverton Ledger", text(denied, R.id.tvRestrictedTitle));
        assertEquals("Subscribers get unlimited local news, business coverage and the e-edition.",
                text(denied, R.id.tvRestrictedDescription));
        // Only the called_from extra of the screen Subscribe starts is checked, not its target
        // class.
        denied.findViewById(R.id.bSubscribe).performClick();
        assertEquals("subscription_new_account", shadowOf(denied).getNextStartedActivity().getStringExtra("called_from"));
        // getNextStartedActivity removes each intent it returns, so the next call reads the Login
        // tap's intent, not the Subscribe one.
        denied.findViewById(R.id.tvLogin).performClick();
        Intent login = shadowOf(denied).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("paywall", login.getStringExtra("called_from"));
    }

    /**
     * Builds the screen with an ActivityController rather than openArticle so the same instance
     * can be paused, stopped and resumed around a login.
     */
    @Test
    public void subscriberOnlyArticleStaysDeniedAfterLogin() {
        startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        ActivityController<ArticleDetailActivity> screen = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("articleID", "a-bakery-expansion")).setup();
        ArticleDetailActivity a = screen.get();
        // Polls rather than asserting at once, as the offer may appear only after setup returns.
        waitFor("the offer", () -> visibility(a, R.id.clRestricted) == View.VISIBLE);
        assertEquals("Subscribe to the Riverton Ledger", text(a, R.id.tvRestrictedTitle));
        assertEquals(View.VISIBLE, visibility(a, R.id.tvLogin));

        // Leaving for the login screen is no order. Coming back re-checks access: a login is not
        // a subscription.
        ShadowLog.clear();
        // The log was cleared just before, so the check below sees only events logged while the
        // screen pauses and stops.
        screen.pause().stop();
        assertTrue(ShadowLog.getLogsForTag("Segment Tracker").stream().noneMatch(l -> l.msg.startsWith("Order Completed")));
        // Saves a user while the screen is stopped, as a login on the login screen would.
        Prefs.saveUser("reader@ledger.example", "u-1001", "RivertonReader");
        screen.start().resume();
        // After resume the offer stays, but the Login link is hidden because a user is now saved.
        assertEquals(View.VISIBLE, visibility(a, R.id.clRestricted));
        assertEquals(View.GONE, visibility(a, R.id.tvLogin));
    }

    /**
     * Resuming a denied image collection must build its gallery again with the same three images,
     * not add to the earlier list.
     */
    @Test
    public void deniedImageCollectionShowsItsImagesOnceOnReturn() throws Exception {
        startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // A single closed rule on every URL, with no meters, replaces the start-up rules, so the
        // gallery is denied regardless of them.
        rules(rule("closed", 1, ANY_URL, method("subscription", "digital"), "{\"title\":\"T\",\"message\":\"M\"}"), "");
        ActivityController<ArticleDetailActivity> screen = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("articleID", "g-harvest-photos")).setup();
        RecyclerView images = screen.get().findViewById(R.id.rvImageCollection);
        waitFor("the images", () -> images.getAdapter() != null);
        // Keeps the first adapter so the wait below can tell when a new one has been set.
        RecyclerView.Adapter<?> first = images.getAdapter();
        assertEquals(3, first.getItemCount());
        screen.pause().stop().start().resume();
        waitFor("the images again", () -> images.getAdapter() != first);
        // Still three, not six: the images were set again rather than appended to the first list.
        assertEquals(3, images.getAdapter().getItemCount());
    }

    // ---- the rules AccessControl applies ----

    private static Article article(String json) {
        // Gson fills Article fields from the JSON keys, so articles are built without the network.
        // The tests use url, type, flags, tags.keyword and start_time.
        return new Gson().fromJson(json, Article.class);
    }

    /**
     * Reuses the id as the name and sets enabled to 1. Criteria, methods and offer are pasted in
     * raw, so several are passed already joined by commas, and offer may be the text null. For
     * example, rule("r", 1, c, m, "null") gives
     * {"id":"r","name":"r","priority":1,"enabled":1,"criteria":[c],"methods":[m],"offer_config":null}.
     * Nothing is escaped, so values must not hold quotes.
     */
    private static String rule(String id, int priority, String criteria, String methods, String offer) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + id + "\",\"priority\":" + priority + ",\"enabled\":1,"
                + "\"criteria\":[" + criteria + "],\"methods\":[" + methods + "],\"offer_config\":" + offer + "}";
    }

    /**
     * Every criterion gets the same id c and is enabled. data must already be JSON text, such as
     * {"pattern":["/news/"]}.
     */
    private static String criterion(String driver, String data) {
        return "{\"id\":\"c\",\"driver\":\"" + driver + "\",\"name\":\"c\",\"enabled\":1,\"data\":" + data + "}";
    }

    /**
     * For subscription methods the id is the access id a user must hold, and for meter methods it
     * names the meter, as the tests below rely on.
     */
    private static String method(String type, String id) {
        return "{\"id\":\"" + id + "\",\"name\":\"m\",\"type\":\"" + type + "\",\"metadata\":null}";
    }

    /**
     * Loads rules and meters as one document; meters is a comma-joined list, or an empty string
     * for none.
     */
    private static void rules(String rules, String meters) throws Exception {
        AccessControl.createRules(new JSONObject("{\"rules\":[" + rules + "],\"meters\":[" + meters + "]}"));
    }

    /**
     * Matches every test article, since each URL holds a slash and nothing is excluded.
     */
    private static final String ANY_URL = criterion("url", "{\"url\":[\"/\"],\"url_exclude\":[]}");

    @Test
    public void rulesAreTriedByPriorityAndTheLastRuleGivesTheOffer() throws Exception {
        Article story = article("{\"url\":\"https://x/news/a.html\",\"type\":\"article\",\"flags\":[],\"tags\":{\"keyword\":[]}}");
        assertTrue("no rules: open", AccessControl.verifyArticle(story).getAccess());

        rules(rule("offer", 0, ANY_URL, method("subscription", "digital"), "{\"title\":\"T\",\"message\":\"M\"}") + ","
                + rule("free-news", 5, criterion("urlpattern", "{\"pattern\":[\"/news/\"]}"), method("free", "f"), "null") + ","
                + rule("closed", 9, ANY_URL, method("subscription", "digital"), "{\"title\":\"X\",\"message\":\"Y\"}"), "");
        // "closed" (9) denies, "free-news" (5) grants: the first rule that grants wins.
        assertTrue(AccessControl.verifyArticle(story).getAccess());

        // Nothing grants: the last (lowest) rule's offer is the message, as (message, title).
        AccessControl.Result r = AccessControl.verifyArticle(article("{\"url\":\"https://x/b.html\",\"type\":\"article\",\"flags\":[],\"tags\":{\"keyword\":[]}}"));
        // The b.html URL lies outside /news/, so no rule grants. The offer then comes from the
        // rule named offer, priority 0, the lowest one, not from closed at 9.
        assertFalse(r.getAccess());
        assertEquals("M", r.getMessage().first);
        assertEquals("T", r.getMessage().second);

        // A disabled rule is left out.
        rules(rule("free-news", 5, ANY_URL, method("free", "f"), "null").replace("\"enabled\":1,\"criteria\"", "\"enabled\":0,\"criteria\""), "");
        // The replace call turns enabled 1 into 0 on the only rule, leaving none in force.
        assertTrue("only disabled rules: open", AccessControl.verifyArticle(story).getAccess());
    }

    @Test
    public void eachCriterionDriverMatchesItsArticles() throws Exception {
        // One day back, 86400000 ms, in the same pattern as the old article's fixed start time, so
        // it falls inside the 30-day window below.
        String recent = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        Article a = article("{\"url\":\"https://x/news/local/a.html\",\"type\":\"article\",\"flags\":[\"breaking\"],"
                + "\"tags\":{\"keyword\":[\"bridge\",\"riverton\"]},\"start_time\":\"" + recent + "\"}");
        Article old = article("{\"url\":\"https://x/sports/b.html\",\"type\":\"video\",\"flags\":[],"
                + "\"tags\":{\"keyword\":[\"football\"]},\"start_time\":\"2001-01-01T00:00:00+0000\"}");
        String[] criteria = {
                criterion("keyword", "{\"keyword\":[\"bridge\"]}"),
                criterion("starttime", "{\"starttime\":\"30 days\"}"),
                criterion("assetflag", "{\"assetflag\":[\"breaking\"]}"),
                criterion("url", "{\"url\":[\"/news/\"],\"url_exclude\":[\"/news/county/\"]}"),
                criterion("urlpattern", "{\"pattern\":[\"/local/\"]}"),
                criterion("assettype", "{\"assettype\":[\"article\"]}"),
        };
        // Each criterion alone forms a free rule. The recent local news article must get in and
        // the old sports video must be denied, so every driver is shown both to match and to
        // reject.
        for (String c : criteria) {
            rules(rule("r", 1, c, method("free", "f"), "null"), "");
            assertTrue(c, AccessControl.verifyArticle(a).getAccess());
            assertFalse(c, AccessControl.verifyArticle(old).getAccess());
        }
        // The article's path holds both /news/ and /local/, so the exclusion wins over the match.
        rules(rule("r", 1, criterion("url", "{\"url\":[\"/news/\"],\"url_exclude\":[\"/local/\"]}"), method("free", "f"), "null"), "");
        assertFalse("excluded url", AccessControl.verifyArticle(a).getAccess());

        // The user driver with empty data matches only once a user is saved: denied first, then
        // granted after saveUser.
        rules(rule("r", 1, criterion("user", "{}"), method("free", "f"), "null"), "");
        assertFalse(AccessControl.verifyArticle(a).getAccess());
        Prefs.saveUser("reader@ledger.example", "u-1001", "RivertonReader");
        assertTrue(AccessControl.verifyArticle(a).getAccess());
    }

    @Test
    public void meterCountsEveryCheckShowsItsMessagesAndResetsEachMonth() throws Exception {
        // Meter m1 allows 2 views, with a message at the first and at the second.
        String meter = "{\"id\":\"m1\",\"name\":\"m\",\"meter\":2,\"messages\":[{\"show_at\":1,\"message\":\"first\"},{\"show_at\":2,\"message\":\"last\"}]}";
        rules(rule("metered", 1, ANY_URL, method("subscription", "digital") + "," + method("meter", "m1"),
                "{\"title\":\"T\",\"message\":\"M\"}"), meter);
        Article a = article("{\"url\":\"https://x/news/a.html\",\"type\":\"article\",\"flags\":[],\"tags\":{\"keyword\":[]}}");

        assertEquals("first", AccessControl.verifyArticle(a).getMessage().first);
        assertEquals("last", AccessControl.verifyArticle(a).getMessage().first);
        // Three checks run: the first two grant and carry the two messages, the third is denied
        // with the offer. The stored count is then 3, not 2, so a denied check also counts.
        AccessControl.Result third = AccessControl.verifyArticle(a);
        assertFalse(third.getAccess());
        assertEquals("M", third.getMessage().first);
        assertEquals(3, Prefs.getMeter("m1"));

        // Reloading the rules in the same month keeps the count; a new month starts again.
        rules(rule("metered", 1, ANY_URL, method("meter", "m1"), "null"), meter);
        // Same month: the reset time is unchanged, so the reload keeps the count at 3.
        assertEquals(3, Prefs.getMeter("m1"));
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Backdates the reset time stored under m1/reset by one month, so the next load treats the
        // month as over and clears the count.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("m1/reset", lastMonth.getTimeInMillis()).commit();
        rules(rule("metered", 1, ANY_URL, method("meter", "m1"), "null"), meter);
        assertEquals(0, Prefs.getMeter("m1"));

        // A metercheck criterion counts and limits the same way, but only after the rule's other
        // criteria pass, whatever their order: other sections are never counted.
        rules(rule("checked", 1, criterion("metercheck", "{\"meter\":\"m1\"}") + ","
                + criterion("urlpattern", "{\"pattern\":[\"/news/\"]}"), method("free", "f"), "null"), meter);
        AccessControl.verifyArticle(article("{\"url\":\"https://x/sports/b.html\",\"type\":\"article\",\"flags\":[],\"tags\":{\"keyword\":[]}}"));
        // The sports URL fails urlpattern, so the meter stays at 0 even though metercheck is
        // listed first.
        assertEquals(0, Prefs.getMeter("m1"));
        // Views 1 and 2 are granted and view 3 is denied, the same limit of 2 the meter method
        // gives.
        assertEquals("first", AccessControl.verifyArticle(a).getMessage().first);
        AccessControl.verifyArticle(a);
        assertFalse(AccessControl.verifyArticle(a).getAccess());

        // A subscriber is let in before the meter is consulted, so reading costs no view.
        rules(rule("metered", 1, ANY_URL, method("meter", "m1") + "," + method("subscription", "digital"), "null"), meter);
        AccessControl.setUserAccess(new JSONObject("{\"access_ids\":[\"digital\"]}"));
        // Keeps the count left by the checks above, so the grant below can be shown to cost no
        // view.
        int count = Prefs.getMeter("m1");
        assertTrue(AccessControl.verifyArticle(a).getAccess());
        assertEquals(count, Prefs.getMeter("m1"));
    }

    @Test
    public void aLoginOnlyRuleLetsLoggedInReadersIn() throws Exception {
        // A user method grants any saved user, and the offer's title comes back as the second part
        // of the message.
        rules(rule("members", 1, ANY_URL, method("user", "u"), "{\"title\":\"Log in\",\"message\":\"Free account\"}"), "");
        Article a = article("{\"url\":\"https://x/opinion/a.html\",\"type\":\"article\",\"flags\":[],\"tags\":{\"keyword\":[]}}");
        AccessControl.Result out = AccessControl.verifyArticle(a);
        assertFalse(out.getAccess());
        assertEquals("Log in", out.getMessage().second);
        Prefs.saveUser("reader@ledger.example", "u-1001", "RivertonReader");
        assertTrue(AccessControl.verifyArticle(a).getAccess());

        // A subscription rule still needs the method's access id, which the login does not give.
        rules(rule("subscribers", 1, ANY_URL, method("subscription", "digital"), "null"), "");
        assertFalse(AccessControl.verifyArticle(a).getAccess());
        AccessControl.setUserAccess(new JSONObject("{\"access_ids\":[\"digital\"]}"));
        assertTrue(AccessControl.verifyArticle(a).getAccess());
    }
}
