/*
 * Decides whether an article may be opened by evaluating rules loaded from a JSON response.
 * createRules fills static lists of enabled rules, sorted highest priority first, and of meters,
 * then resets monthly meter counts. verifyArticle tries rules in that order until one grants
 * access; a rule needs all its criteria to pass before its methods (login, subscription, free,
 * meter) are tried. setUserAccess separately stores access ids that subscription methods consult.
 * Until rules are loaded every article is allowed.
 */
package com.callavia.android.utilities;

import android.util.Log;
import android.util.Pair;

import com.callavia.android.db.Prefs;
import com.callavia.android.models.Article;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/*
    This class is used to basically check if a user
    is logged in or subscribed.
 */

public class AccessControl {

    /**
     * Holds only enabled rules, in descending priority; createRules rebuilds it on each call.
     */
    private static final ArrayList<Rule> sRules = new ArrayList<>();
    /**
     * Meters are found by id from both meter methods and metercheck criteria; an id with no match
     * simply grants nothing.
     */
    private static final ArrayList<Meter> sMeters = new ArrayList<>();
    /**
     * Ids from the most recent setUserAccess call, checked against a subscription method's id.
     */
    private static final HashSet<String> sUserAccess = new HashSet<>();

    /**
     * Exact, case-sensitive membership test against the ids stored by setUserAccess.
     */
    public static boolean hasAuthorization(String id) {
        return sUserAccess.contains(id);
    }

    /**
     * Returns the first granting rule's result. If every rule denies, the last rule's denial is
     * returned. Example: rule A (priority 10) denies and rule B (priority 5) grants, so B's result
     * comes back; if both deny, B's result and offer message are returned.
     */
    public static Result verifyArticle(Article article) {
        if (sRules.isEmpty())
            return new Result(true);

        // Only a placeholder, because the loop below always runs at least once when rules exist.
        Result result = new Result(false);

        for(Rule rule : sRules) {
            result = verifyRule(article, rule);
            if ( result.getAccess() )
                break;
        }

        return result;
    }

    /**
     * Criteria are combined with AND: the first failing criterion returns a plain denial. A
     * passing criterion that carries a message, such as a meter message, becomes the result and
     * already grants access, so every method is then skipped. Otherwise the methods decide, and a
     * rule without methods denies.
     */
    private static Result verifyRule(Article article, Rule rule) {
        Result result = new Result(false);

        for(Criteria c : rule.getCriteria()){
            Result criteriaResult = verifyCriteria(article, c);

            // An early denial carries no offer text, because the rule's title and description are
            // attached only at the end of this method.
            if(!criteriaResult.getAccess())
                return new Result(false);
            else if(!criteriaResult.getMessage().first.isEmpty())
                result = criteriaResult;
        }

        // createRules puts meter methods last, so a meter is counted only when no login,
        // subscription or free method granted access first. An unknown method type leaves the
        // result unchanged.
        for(Method m : rule.getMethods()){
            // once access is granted, skip the rest of the methods
            if(result.getAccess())
                continue;

            switch (m.getType()) {
                case "user":
                    result = new Result(Prefs.isLoggedIn());
                    break;
                case "subscription": {
                    // The method's own id, not its service id, is what gets looked up in
                    // sUserAccess.
                    boolean access = Prefs.isSubscribed() || hasAuthorization(m.getId());
                    result = new Result(access);
                    break;
                }
                case "free":
                    result = new Result(true);
                    break;
                case "meter": {
                    String meterId = m.getId();
                    for (Meter meter : sMeters) {
                        // No break, so every meter sharing this id is checked and counted, and the
                        // last match decides.
                        if (meter.getId().equals(meterId))
                            result = verifyMeter(meter);
                    }

                    break;
                }
            }
        }

        // The message pair is (offer message, offer title), with null parts replaced by empty
        // strings, matching Rule.getMessage.
        if(!result.getAccess())
            result.setMessage(new Pair<>(rule.getDescription() == null ? "" : rule.getDescription(), rule.getTitle() == null ? "" : rule.getTitle()));

        return result;
    }

    /**
     * Dispatches on the criterion's driver type and reads that type's arrays from its data object.
     * A missing key, a null article field or a parse error is printed and becomes a denial, as
     * does an unknown type.
     */
    private static Result verifyCriteria(Article a, Criteria c) {
        try {
            switch (c.getType()) {
                case "keyword": {
                    if (a.tags == null || a.tags.keyword == null)
                        return new Result(false);

                    // Any match is enough: one listed keyword present in the article's keywords
                    // grants access.
                    JSONArray tags = c.getData().getJSONArray("keyword");

                    for (int i = 0; i < tags.length(); i++) {
                        if (a.tags.keyword.contains(tags.getString(i)))
                            return new Result(true);
                    }

                    return new Result(false);
                }
                case "starttime": {
                    String startTimeStr = c.getData().getString("starttime");
                    // Non-digits are stripped and the number is taken as days, e.g. "30 days"
                    // becomes 30, so the article must have started within the last 30 days. A
                    // value with no digits makes parseInt throw, which denies.
                    int startTime = Integer.parseInt(startTimeStr.replaceAll("[^0-9]", ""));

                    Calendar startTimeCal = Calendar.getInstance();
                    startTimeCal.add(Calendar.DAY_OF_YEAR, -startTime);

                    // Text this pattern cannot parse throws ParseException, which the catch below
                    // turns into a denial.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                    Date date = simpleDateFormat.parse(a.start_time);

                    // The cutoff is strict: an article starting exactly at the cutoff is denied.
                    if (date != null && date.after(startTimeCal.getTime()))
                        return new Result(true);

                    return new Result(false);
                }
                case "assetflag": {
                    JSONArray flags = c.getData().getJSONArray("assetflag");

                    for (int i = 0; i < flags.length(); i++) {
                        if (a.flags.contains(flags.getString(i)))
                            return new Result(true);
                    }

                    return new Result(false);
                }
                // Inclusion is by substring, and exclusions override it. Example: url
                // "/sports/news/a" with include "/sports/" and exclude "/sports/news/" is denied.
                // url_exclude must exist, even if empty, or getJSONArray throws and the criterion
                // denies.
                case "url": {
                    JSONArray urls = c.getData().getJSONArray("url");
                    boolean approved = false;

                    for (int i = 0; i < urls.length(); i++) {
                        if (a.url.contains(urls.getString(i)))
                            approved = true;
                    }

                    JSONArray exclusions = c.getData().getJSONArray("url_exclude");

                    for (int i = 0; i < exclusions.length(); i++) {
                        if (a.url.contains(exclusions.getString(i)))
                            approved = false;
                    }

                    return new Result(approved);
                }
                case "appman": {
                    String value = c.getData().getString("profile_id");

                    // Ignores the article and grants only when the configured profile_id equals
                    // this one fixed value.
                    return new Result(value.equals("627359be-861f-11ed-b63a-d745918ca3d2"));
                }
                case "user":
                    return new Result(Prefs.isLoggedIn());
                case "urlpattern": {
                    // Patterns are plain substrings, not regular expressions; any one match
                    // grants.
                    JSONArray patterns = c.getData().getJSONArray("pattern");

                    for (int i = 0; i < patterns.length(); i++) {
                        if (a.url.contains(patterns.getString(i)))
                            return new Result(true);
                    }

                    return new Result(false);
                }
                case "assettype":
                    JSONArray types = c.getData().getJSONArray("assettype");

                    for (int i = 0; i < types.length(); i++) {
                        // Unlike the url checks, asset types must equal the article type exactly.
                        if (a.type.equals(types.getString(i)))
                            return new Result(true);
                    }

                    return new Result(false);
                case "metercheck": {
                    // Reaching here increments the meter through verifyMeter, which is why
                    // createRules orders this criterion after all others.
                    String meterId = c.getData().getString("meter");

                    for (Meter meter : sMeters) {
                        if (meter.getId().equals(meterId))
                            return verifyMeter(meter);
                    }

                    return new Result(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Result(false);
    }

    /**
     * Increments the stored count before reading it, so every call counts, even a denied one.
     * Access holds while the count is at most the limit: with meter 5, views 1 to 5 pass and view
     * 6 is denied. A message registered with show_at equal to the current count is returned with
     * access, e.g. at count 3 for show_at 3.
     */
    private static Result verifyMeter(Meter m) {
        Prefs.addMeterCount(m.getId());
        int count = Prefs.getMeter(m.getId());

        if (count > m.getMeter())
            return new Result(false);

        if (m.getMessages().containsKey(count))
            return new Result(m.getMessages().get(count), true);
        else
            return new Result("" ,true);
    }

    /**
     * Both lists are cleared first and then rebuilt. A malformed rule is skipped inside its own
     * try. An error outside that loop, such as a missing rules or meters array, stops the load at
     * that point, leaving whatever was added so far and skipping the meter reset. Enabled rules
     * are sorted by descending priority before the meters are read.
     */
    public static void createRules(JSONObject response) {
        try {
            sRules.clear();
            sMeters.clear();

            JSONArray rules = response.getJSONArray("rules");

            // CREATE RULES
            for (int i = 0; i < rules.length(); i++) {
                // a broken rule is skipped, the remaining rules are still read
                try {
                    JSONObject rule = rules.getJSONObject(i);

                    // RULE CRITERIA
                    ArrayList<Criteria> criteriaArr = new ArrayList<>();
                    JSONArray criteria = rule.getJSONArray("criteria");

                    for (int j = 0; j < criteria.length(); j++) {
                        JSONObject criteria_detail = criteria.getJSONObject(j);

                        String cId = criteria_detail.getString("id");
                        String cType = criteria_detail.getString("driver");
                        String cName = criteria_detail.getString("name");
                        JSONObject cData = criteria_detail.getJSONObject("data");
                        Criteria rCriteria = new Criteria(cId, cType, cName, cData);

                        int cEnabled = criteria_detail.getInt("enabled");
                        // Non-meter criteria are inserted at the head, so they end up in reverse
                        // JSON order; metercheck criteria are appended. Example: JSON order [A, M,
                        // B], with M the metercheck, becomes [B, A, M].
                        if (cEnabled == 1) {
                            // we want to favor other criteria over meter check, so add to end of array
                            if (rCriteria.getType().equals("metercheck"))
                                criteriaArr.add(rCriteria);
                            else // else make sure it is at the head of the array
                                criteriaArr.add(0, rCriteria);
                        }
                    }

                    // RULE METHODS
                    ArrayList<Method> methodArr = new ArrayList<>();
                    JSONArray methods = rule.getJSONArray("methods");
                    for (int k = 0; k < methods.length(); k++) {
                        JSONObject method_detail = methods.getJSONObject(k);

                        String service_id = "";
                        // org.json's isNull is also true for an absent key, so a missing metadata
                        // object or service_id leaves the empty default.
                        if (!method_detail.isNull("metadata") && !method_detail.getJSONObject("metadata").isNull("service_id"))
                            service_id = method_detail.getJSONObject("metadata").getString("service_id");

                        String mId = method_detail.getString("id");
                        String mName = method_detail.getString("name");
                        String mType = method_detail.getString("type");
                        Method rMethod = new Method(mId, mName, mType, service_id);

                        // just like criteria, meter methods go to the end of the list
                        if (rMethod.getType().equals("meter"))
                            methodArr.add(rMethod);
                        else // other methods go to the head of the list
                            methodArr.add(0, rMethod);
                    }

                    // RULE OFFER CONFIG TITLE AND MESSAGE
                    String title = null, message = null;
                    // Without offer_config, title and message stay null and a denial from this
                    // rule shows empty strings.
                    if (rule.isNull("offer_config"))
                        ;// Do nothing
                    else { // offer config is not null
                        try {
                            title = rule.getJSONObject("offer_config").getString("title");
                            // title is read first, so if message is missing the rule keeps its
                            // title with a null message.
                            message = rule.getJSONObject("offer_config").getString("message");
                        } catch (Exception e) {
                            Log.w("Error", "Offer config incorrect");
                        }
                    }

                    String name = rule.getString("name");
                    String id = rule.getString("id");
                    // A missing name, id, priority or enabled value throws and skips only this
                    // rule.
                    int priority = rule.getInt("priority");
                    Rule r = new Rule(name, id, priority, criteriaArr, methodArr, title, message);

                    int enabled = rule.getInt("enabled");
                    // Only enabled rules are stored, so disabled rules never reach verifyArticle.
                    if (enabled == 1)
                        sRules.add(r);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // SORT RULES BASED ON THEIR PRIORITY
            Collections.sort(sRules, (o1, o2) -> o2.getPriority() - o1.getPriority());

            // CREATE METERS
            JSONArray meters = response.getJSONArray("meters");
            // Meters have no per-item try: one malformed meter drops itself and every later meter.
            for (int i = 0; i < meters.length(); i++) {
                JSONObject obj = meters.getJSONObject(i);

                HashMap<Integer, String> messages = new HashMap<>();
                JSONArray msgArr = obj.getJSONArray("messages");
                for (int j = 0; j < msgArr.length(); j++) {
                    JSONObject msgObj = msgArr.getJSONObject(j);
                    // When two messages share a show_at value, the later one replaces the earlier.
                    messages.put(msgObj.getInt("show_at"), msgObj.getString("message"));
                }

                String id = obj.getString("id");
                String name = obj.getString("name");
                int meter = obj.getInt("meter");
                Meter m = new Meter(id, name, meter, messages);
                sMeters.add(m);
            }

            resetMetersIfNeeded();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each meter, the stored count is zeroed when Utility.isSameMonth reports that the stored
     * reset time and now differ. The reset time is then always stamped, so it records the last
     * load and a new month clears the count once.
     */
    private static void resetMetersIfNeeded() {
        for (Meter m : sMeters) {
            if (!Utility.isSameMonth(new Date(Prefs.getMeterResetDate(m.getId())), new Date()))
                Prefs.resetMeter(m.getId());

            Prefs.setMeterResetDate(m.getId());
        }
    }

    public static void setUserAccess(JSONObject response) {
        // This will overwrite the current user access entries

        try {
            // Clearing first means a response without access_ids leaves the set empty, and a bad
            // entry midway keeps only the ids read before it.
            sUserAccess.clear();

            JSONArray arr = response.getJSONArray("access_ids");

            for(int i=0; i < arr.length(); i++) {
                sUserAccess.add(arr.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Access is fixed at construction, and only the message pair can change. The first element
     * holds a meter message or the offer message, the second the offer title; both default to
     * empty strings.
     */
    public static class Result {
        private Pair<String, String> message;
        private final boolean access;

        public Result(Pair<String, String> message, boolean access) {
            this.message = message;
            this.access = access;
        }

        public Result(String message, boolean access) {
            this.message = new Pair<>(message, "");
            this.access = access;
        }

        public Result(boolean access) {
            this.access = access;
            this.message = new Pair<>("", "");
        }

        public void setMessage(Pair<String, String> message) {
            this.message = message;
        }
        public Pair<String, String> getMessage() {
            return this.message;
        }

        public boolean getAccess() {
            return this.access;
        }
    }

    /**
     * type comes from the JSON driver key, and data holds the type-specific arrays or values that
     * verifyCriteria reads.
     */
    private static class Criteria {
        private final String id;
        private final String type;
        private final String name;
        private final JSONObject data;

        public Criteria(String id, String type, String name, JSONObject data) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.data = data;
        }

        public String getId() { return this.id; }
        public String getType() { return this.type; }
        public String getName() { return this.name; }
        public JSONObject getData() { return this.data; }
    }

    /**
     * The id serves both as the meter id for meter methods and as the access id for subscription
     * methods.
     */
    private static class Method {
        private final String id;
        private final String name;
        private final String type;
        private final String serviceId;

        public Method(String id, String name, String type, String serviceId) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.serviceId = serviceId;
        }

        public String getId() { return this.id; }
        public String getName() { return this.name; }
        public String getType() { return this.type; }
        public String getServiceId() { return this.serviceId; }
    }

    /**
     * description holds the offer_config message and title the offer title, both possibly null.
     */
    private static class Rule {
        private final String name;
        private final String id;
        private final int priority;
        private final List<Criteria> criteria;
        private final List<Method> methods;
        private final String title;
        private final String description;

        public Rule(String name, String id, int priority, List<Criteria> criteria, List<Method> methods, String title, String description) {
            this.name = name;
            this.id = id;
            this.priority = priority;
            this.criteria = criteria;
            this.methods = methods;
            this.title = title;
            this.description = description;
        }

        public String getName() { return this.name; }
        public String getId() { return this.id; }
        public int getPriority() { return this.priority; }
        public List<Criteria> getCriteria() { return this.criteria; }
        public List<Method> getMethods() { return this.methods; }
        public String getTitle() { return this.title; }
        public String getDescription() { return this.description; }

        public Pair<String, String> getMessage() {
            String desc = description == null ? "" : description;
            String title = this.title == null ? "" : this.title;
            return new Pair<>(desc, title);
        }
    }

    /**
     * meter is the highest per-month count still allowed; messages maps a count to the text shown
     * at that count.
     */
    private static class Meter {
        private final String id;
        private final String name;
        private final int meter;
        private final HashMap<Integer, String> messages;

        public Meter(String id, String name, int meter, HashMap<Integer, String> messages) {
            this.id = id;
            this.name = name;
            this.meter = meter;
            this.messages = messages;
        }

        public String getId() { return this.id; }
        public String getName() { return this.name; }
        public int getMeter() { return this.meter; }
        public HashMap<Integer, String> getMessages() { return this.messages; }
    }
}
