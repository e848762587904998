/*
 * Shows one switch row per notification topic and subscribes or unsubscribes this device's
 * Firebase token on the server when the user flips a switch. The handler acts only when the switch
 * is pressed, so the setChecked call made while binding sends nothing. A user flip shows a
 * progress dialog, logs an analytics event and queues the request on the main thread. On success
 * the topic's isChecked flag is set and both this adapter and the shared feed adapter redraw. On
 * failure only a redraw happens, which returns the switch to the stored flag.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.Properties;
import com.callavia.android.R;
import com.callavia.android.activities.OnboardingActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Notification;
import com.callavia.android.models.Topic;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.CustomProgress;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LayoutInflater inflater;
    Context context;
    /**
     * Taken once from the Configuration singleton; its topics and their isChecked flags are shared
     * with every other reader of that object.
     */
    Notification notification;

    /**
     * Only chooses the "name" analytics property: "Profile" when true, "OnBoard" when false.
     */
    boolean isFromProfile;

    /**
     * Subscribe and unsubscribe requests start one at a time on the main thread, in the order they
     * were tapped: loopj builds its response handlers only on a looper thread.
     */
    Executor executor = new Handler(Looper.getMainLooper())::post;

    public NotificationAdapter(Context context, boolean isFromProfile) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        notification = Configuration.getInstance().notification;
        this.isFromProfile = isFromProfile;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = inflater.inflate(R.layout.adapter_notification, parent, false);
        return new NotificationViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Topic t = notification.topics.get(position);

        NotificationViewHolder vHolder = (NotificationViewHolder) holder;
        vHolder.textView.setText(t.label);
        // Calling setChecked fires onCheckedChanged, but isPressed is false there, so no request
        // is sent from binding.
        vHolder.toggleButton.setChecked(t.isChecked);
        vHolder.textView.setTextColor(Configuration.getInstance().getSectionTextColor());
        vHolder.itemView.setBackgroundColor(Configuration.getInstance().getCellBackgroundColor());
        // Hides the divider under the last row only; with 3 topics, the row at position 2 has no
        // divider.
        if (notification.topics.size() -1 == position) {
            vHolder.mDividerLine.setVisibility(View.GONE);
        } else {
            vHolder.mDividerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null topic list shows no rows.
        return notification.topics != null ? notification.topics.size() : 0;
    }

    private class NotificationViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        TextView textView;
        View mDividerLine;
        SwitchMaterial toggleButton;

        public NotificationViewHolder(View view) {
            super(view);

            textView = view.findViewById(R.id.tv_title);
            mDividerLine = view.findViewById(R.id.view_divder_line);
            toggleButton = view.findViewById(R.id.button_subscribe);
            // One listener is attached per holder for its lifetime; the topic is looked up again
            // on each change.
            toggleButton.setOnCheckedChangeListener(this);
        }


        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The topic is resolved from the holder's current position at the moment the switch
            // changes.
            Topic topic = notification.topics.get(getAbsoluteAdapterPosition());
            // isPressed separates a user tap from a programmatic change; isChecked picks subscribe
            // over unsubscribe.
            if (compoundButton.isPressed() && isChecked) {
                CustomProgress.getInstance().showProgress(context, "Please wait", false);
                // The second argument tells onboarding apart from settings by the type of the
                // context.
                AnalyticsCollector.sendGoogleEvent("tn_notification_opt_in", !(context instanceof OnboardingActivity) ? "from_settings" : "from_onboarding", topic.label);
                executor.execute(() -> {
                    APIService.subscribeUnSubscribeTopics("subscribe", Prefs.getFirebaseToken(), topic.id, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            // context must be an AppCompatActivity, since the success path casts
                            // it to post the UI update.
                            CustomProgress.getInstance().hideProgress();

                            ((AppCompatActivity) context).runOnUiThread(()-> {
                                // The flag changes only after the server confirms, so the model
                                // never shows a subscription the server rejected.
                                topic.isChecked = true;

                                // A static shared feed adapter is redrawn as well, if one exists,
                                // so it reflects the new subscriptions.
                                if (Constants.FEED_ADAPTER_INSTANCE != null) {
                                    Constants.FEED_ADAPTER_INSTANCE.notifyDataSetChanged();
                                }

                                notifyDataSetChanged();

                                // The Segment event carries the entry point plus fixed medium and
                                // source values and the topic label.
                                Properties properties = new Properties();
                                properties.put("name", isFromProfile ? "Profile" : "OnBoard");
                                properties.put("medium", "none");
                                properties.put("source", "direct");
                                properties.put("content", topic.label);
                                AnalyticsCollector.sendSegmentEvent("Push Notification Subscribe", properties);
                            });
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                            CustomProgress.getInstance().hideProgress();
                            // The rows are redrawn from the unchanged flags, so the switch turns back.
                            notifyDataSetChanged();
                        }

                    });
                });

            } else if (compoundButton.isPressed()){
                // The opt-out path mirrors the opt-in path, with the "unsubscribe" action and a
                // false flag.
                CustomProgress.getInstance().showProgress(context, "Please wait", false);
                AnalyticsCollector.sendGoogleEvent("tn_notification_opt_out", !(context instanceof OnboardingActivity) ? "from_settings" : "from_onboarding", topic.label);
                executor.execute(() -> {
                    APIService.subscribeUnSubscribeTopics("unsubscribe", Prefs.getFirebaseToken(), topic.id, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            CustomProgress.getInstance().hideProgress();

                            ((AppCompatActivity) context).runOnUiThread(()-> {
                                // Cleared only after the server confirms the unsubscribe.
                                topic.isChecked = false;

                                if (Constants.FEED_ADAPTER_INSTANCE != null) {
                                    Constants.FEED_ADAPTER_INSTANCE.notifyDataSetChanged();
                                }

                                notifyDataSetChanged();

                                // Same properties as the subscribe event, sent under the
                                // unsubscribe event name.
                                Properties properties = new Properties();
                                properties.put("name", isFromProfile ? "Profile" : "OnBoard");
                                properties.put("medium", "none");
                                properties.put("source", "direct");
                                properties.put("content", topic.label);
                                AnalyticsCollector.sendSegmentEvent("Push Notification Unsubscribe", properties);
                            });
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                            CustomProgress.getInstance().hideProgress();
                            notifyDataSetChanged();
                        }

                    });
                });

            }
        }

    }
}
