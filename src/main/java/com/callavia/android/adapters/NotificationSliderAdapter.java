/*
 * Shows a block's notification topics as rows, each with a title and a switch tinted in the
 * block's background color, and subscribes or unsubscribes the device when the user flips a
 * switch. The constructor builds the rows once from the shared Configuration topics, keeping only
 * those whose label appears among the block's topics unless the block lists none. A tap goes
 * straight to subscribe when a Firebase token is registered, and otherwise first through a dialog
 * that fetches and registers one. A successful request writes the new state into the shared
 * topics, the row, and the adapter held in Constants.NOTIFICATION_TOPICS_INSTANCE, then redraws
 * the list.
 */
package com.callavia.android.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.R;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Block;
import com.callavia.android.models.Notification;
import com.callavia.android.models.Notification_topic;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.CustomProgress;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class NotificationSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    LayoutInflater inflater;
    /**
     * Shared Configuration object; subscribe writes isChecked into its topics, so the change
     * outlives this adapter.
     */
    Notification notification;
    /**
     * Rows shown, indexed by adapter position; filled only in checkNotification, each row holding
     * its own copy of the id, title and checked flag rather than the Configuration topic object.
     */
    List<Notification_topic> notification_topics;
    /**
     * Supplies both the topic filter used in checkNotification and the row tint.
     */
    Block block;
    /**
     * Subscribe and unsubscribe requests start on the main thread, in the order the switches were
     * tapped: loopj builds its response handlers only on a looper thread.
     */
    Executor executor = new Handler(Looper.getMainLooper())::post;

    /**
     * Context must be an AppCompatActivity, because subscribe casts it to post UI updates after a
     * successful request. After this, rows change only through updateViews and subscribe.
     */
    public NotificationSliderAdapter(Context context, Block block) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        notification = Configuration.getInstance().notification;
        this.block = block;

        checkNotification();
    }

    /**
     * Builds the rows in the order of Configuration's topic list, not the block's. For example,
     * with global labels A, B, C and block topics C, A, the rows are A then C, and B is dropped.
     * Labels are compared with String.equals, so case must match, and a label that matches two
     * block entries yields two rows.
     */
    private void checkNotification() {

        notification_topics = new ArrayList<>();

        // An empty block topic list means no filter: every global topic becomes a row, titled with
        // its label.
        if (block.notification_topics.size() == 0) {

            for (int i = 0; i < notification.topics.size(); i++) {
                Notification_topic notification_topic = new Notification_topic();
                notification_topic.id = notification.topics.get(i).id;
                notification_topic.topic = notification.topics.get(i).label;
                notification_topic.isChecked = notification.topics.get(i).isChecked;

                notification_topics.add(notification_topic);
            }

        } else {

            for (int i = 0; i < notification.topics.size(); i++) {


                for (int j = 0; j < block.notification_topics.size(); j++) {

                    if (notification.topics.get(i).label.equals(block.notification_topics.get(j).topic)) {

                        Notification_topic notification_topic = new Notification_topic();
                        // The id always comes from the global topic, because subscribe sends it to
                        // the server and matches it back against the global list.
                        notification_topic.id = notification.topics.get(i).id;
                        notification_topic.topic = block.notification_topics.get(j).topic;

                        if (notification.topics.get(i).isChecked) {

                            notification_topic.isChecked = true;

                        } else {

                            notification_topic.isChecked = false;

                        }

                        notification_topics.add(notification_topic);

                    }

                }

            }

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.adapter_notification_slider, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Notification_topic notification_topic = notification_topics.get(position);

        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
        notificationViewHolder.textView.setText(notification_topic.topic);
        // Every row in this list gets the same tint from the block.
        notificationViewHolder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));

        // Setting the switch here sends no request, since the listener below acts only while the
        // view is pressed.
        if (notification_topic.isChecked) {
            notificationViewHolder.toggleButton.setChecked(true);
        } else {
            notificationViewHolder.toggleButton.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        return notification_topics != null ? notification_topics.size() : 0;
    }


    /**
     * The switch listener looks up its row by the holder's current adapter position, so it follows
     * whichever row the recycled holder is bound to.
     */
    private class NotificationViewHolder extends RecyclerView.ViewHolder {

        View mainView;
        TextView textView;
        SwitchMaterial toggleButton;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);

            mainView = itemView;
            textView = itemView.findViewById(R.id.tv_title);
            toggleButton = itemView.findViewById(R.id.button_subscribe);

            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // isPressed tells a user tap apart from setChecked calls made in code, such as
                    // binding or the dialog turning the switch off, so those never send requests.
                    if (buttonView.isPressed()) {

                        // Without a registered token, the dialog must obtain and store one before
                        // subscribe reads it from Prefs.
                        if (!Prefs.isFirebaseTokenRegistered()) {

                            showNotRegisteredDialog(isChecked, notification_topics.get(getAbsoluteAdapterPosition()), buttonView);

                        } else {

                            subscribe(isChecked, notification_topics.get(getAbsoluteAdapterPosition()));

                        }

                    }

                }
            });

        }
    }

    /**
     * Lets another list mirror a state change. Rows are matched by title, not id, and only the
     * first match is updated and redrawn; a null title or no match changes nothing. For example,
     * with rows News and Sports, updateViews("Sports", true) checks index 1 and calls
     * notifyItemChanged(1).
     */
    public void updateViews(String topicTitle, boolean isChecked) {

        if (notification_topics != null && notification_topics.size() > 0) {

            for (int i = 0; i < notification_topics.size(); i++) {

                if (topicTitle != null && notification_topics.get(i).topic != null) {
                    if (notification_topics.get(i).topic.equals(topicTitle)) {

                        notification_topics.get(i).isChecked = isChecked;
                        notifyItemChanged(i);
                        return;

                    }
                }

            }

        }
    }

    /**
     * The dialog cannot be dismissed by back or by tapping outside, so one of its two buttons
     * always runs.
     */
    private void showNotRegisteredDialog(boolean isChecked, Notification_topic topic, CompoundButton buttonView) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.not_registered_firebase_message);
        builder.setCancelable(false);

        builder.setPositiveButton(
                R.string.yes,
                (dialog, which) -> {

                    // Yes fetches the Firebase token asynchronously, registers it with the server,
                    // stores it in Prefs only after the server accepts it, and only then calls
                    // subscribe with the switch state captured at tap time.
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(task -> {

                                // A failed token fetch leaves nothing registered and turns the
                                // switch off.
                                if (!task.isSuccessful()) {
                                    Log.e("Error", "Firebase Token");
                                    buttonView.setChecked(false);
                                    return;
                                }

                                String token = task.getResult();

                                APIService.registerADeviceToFirebase(token, new JsonHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                        Prefs.setFirebaseToken(token);
                                        subscribe(isChecked, topic);
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                        throwable.printStackTrace();
                                        buttonView.setChecked(false);
                                    }
                                });

                            });


                });

        builder.setNegativeButton(
                R.string.no,
                (dialog, which) -> {
                    // This setChecked happens while the switch is not pressed, so the listener
                    // ignores it and no request is sent.
                    buttonView.setChecked(false);
                });

        builder.show();
    }


    /**
     * Analytics is sent before the request, so it counts attempts rather than successes. The
     * progress dialog is hidden on both success and failure. On failure the row's isChecked is
     * left unchanged and the rows are redrawn, so the switch shows the earlier state again.
     */
    private void subscribe(boolean isChecked, Notification_topic topic) {

        // isChecked is the switch's new state: true sends a subscribe request, false an
        // unsubscribe; the branches differ only in the action string, the analytics event and the
        // value written back.
        if (isChecked) {

            AnalyticsCollector.sendGoogleEvent(
                    "tn_notification_opt_in",
                    "from_card",
                    topic.topic
            );

            CustomProgress.getInstance().showProgress(context, "Please wait", false);

            executor.execute(new Runnable() {
                @Override
                public void run() {

                    // The token is read from Prefs when the request is sent, so a token stored
                    // moments before by the dialog path is the one used.
                    APIService.subscribeUnSubscribeTopics("subscribe", Prefs.getFirebaseToken(), topic.id, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Marks every global topic whose id matches, ignoring case, so
                                    // adapters built later from Configuration start checked; the
                                    // loop does not stop at the first match.
                                    for (int i = 0; i < notification.topics.size(); i++) {

                                        if (notification.topics.get(i).id.equalsIgnoreCase(topic.id)) {

                                            notification.topics.get(i).isChecked = true;

                                        }

                                    }

                                    // topic is the same instance held in notification_topics, so
                                    // the rebind below shows the switch on.
                                    topic.isChecked = true;
                                    // Mirrors the change into the other list by title; skipped
                                    // when no such adapter is registered.
                                    if (Constants.NOTIFICATION_TOPICS_INSTANCE != null) {
                                        Constants.NOTIFICATION_TOPICS_INSTANCE.updateViews(topic.topic, true);
                                    }
                                    notifyDataSetChanged();

                                    CustomProgress.getInstance().hideProgress();

                                }
                            });
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            // Neither Configuration nor the other list is touched here, so both
                            // keep the state from before the tap.
                            CustomProgress.getInstance().hideProgress();
                            notifyDataSetChanged();
                        }
                    });
                }
            });

        } else {

            // Progress is shown before the analytics event here, the reverse of the subscribe
            // branch; both happen before the request is queued.
            CustomProgress.getInstance().showProgress(context, "Please wait", false);

            AnalyticsCollector.sendGoogleEvent(
                    "tn_notification_opt_out",
                    "from_card",
                    topic.topic
            );


            executor.execute(new Runnable() {
                @Override
                public void run() {

                    APIService.subscribeUnSubscribeTopics("unsubscribe", Prefs.getFirebaseToken(), topic.id, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Same case-insensitive id match as above, writing false into
                                    // every matching global topic.
                                    for (int i = 0; i < notification.topics.size(); i++) {

                                        if (notification.topics.get(i).id.equalsIgnoreCase(topic.id)) {

                                            notification.topics.get(i).isChecked = false;

                                        }

                                    }

                                    topic.isChecked = false;
                                    if (Constants.NOTIFICATION_TOPICS_INSTANCE != null) {
                                        // Tells the other list to show this title's switch off.
                                        Constants.NOTIFICATION_TOPICS_INSTANCE.updateViews(topic.topic, false);
                                    }
                                    notifyDataSetChanged();

                                    CustomProgress.getInstance().hideProgress();
                                }
                            });
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            CustomProgress.getInstance().hideProgress();
                            notifyDataSetChanged();
                        }
                    });
                }
            });

        }
    }
}
