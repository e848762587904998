/*
 * Lists notification topics as rows with a title, a switch and a divider line, and sends a
 * subscribe or unsubscribe request when the user flips a switch. Rows are built once at
 * construction from the shared Configuration topics, narrowed to the block's topic labels when the
 * block lists any. A tap calls subscribe directly if a Firebase token is registered, otherwise it
 * first shows a dialog that fetches and registers a token. After a successful request the new
 * state goes into the shared topics, the row, and the adapter held in
 * Constants.NOTIFICATION_SLIDER_INSTANCE, and the list is redrawn.
 */
package com.callavia.android.adapters;

import android.app.AlertDialog;
import android.content.Context;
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

public class NotificationTopicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    LayoutInflater inflater;
    /**
     * Shared Configuration object whose topics' isChecked flags subscribe updates, so other
     * screens reading Configuration see the change.
     */
    Notification notification;
    /**
     * One entry per row, created in checkNotification; entries copy id, title and checked flag
     * from the global topics instead of referencing them.
     */
    List<Notification_topic> notification_topics;
    Block block;
    /**
     * Subscribe and unsubscribe requests start on the main thread, in the order the switches were
     * tapped: loopj builds its response handlers only on a looper thread.
     */
    Executor executor = new Handler(Looper.getMainLooper())::post;
    /**
     * Holds only the most recently created holder; onBindViewHolder works on its own local of the
     * same name, not this field.
     */
    NotificationViewHolder notificationViewHolder;

    /**
     * Context has to be an AppCompatActivity, since subscribe casts it to run its success updates
     * on the UI thread.
     */
    public NotificationTopicsAdapter(Context context, Block block) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        notification = Configuration.getInstance().notification;
        this.block = block;

        checkNotification();
    }

    /**
     * Row order always follows Configuration's topic list. For example, with global labels Weather
     * and Traffic and a block listing only Traffic, one row is built: Traffic, with Traffic's
     * global id and checked state. Matching uses case-sensitive String.equals, and a global topic
     * matching two block entries produces two rows.
     */
    private void checkNotification() {

        notification_topics = new ArrayList<>();

        // A block with no topics of its own shows every global topic.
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
                        // The id is taken from the global topic because subscribe sends it and
                        // later matches it against the global list.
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

        View view = inflater.inflate(R.layout.adapter_notification, parent, false);
        notificationViewHolder = new NotificationViewHolder(view);
        return notificationViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Notification_topic notification_topic = notification_topics.get(position);

        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
        notificationViewHolder.textView.setText(notification_topic.topic);

        // Binding sets the switch from the row without a request, because the listener only reacts
        // while the switch is pressed.
        if (notification_topic.isChecked) {
            notificationViewHolder.toggleButton.setChecked(true);
        } else {
            notificationViewHolder.toggleButton.setChecked(false);
        }

        // Hides the divider under the last row only: with 3 rows, position 2 hides it and
        // positions 0 and 1 show it. Both branches set visibility because holders are reused
        // across positions.
        if (notification_topics.size() - 1 == position) {
            notificationViewHolder.mDividerLine.setVisibility(View.GONE);
        } else {
            notificationViewHolder.mDividerLine.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return notification_topics != null ? notification_topics.size() : 0;
    }


    /**
     * The switch listener reads its row through the holder's current adapter position, so a
     * recycled holder acts on the row it now shows.
     */
    private class NotificationViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        SwitchMaterial toggleButton;
        View mDividerLine;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.tv_title);
            toggleButton = itemView.findViewById(R.id.button_subscribe);
            mDividerLine = itemView.findViewById(R.id.view_divder_line);

            toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only a user's touch passes this check; setChecked from binding or from the
                // dialog's rollback leaves the view unpressed and is ignored.
                if (buttonView.isPressed()) {

                    // With no registered token, subscribe would send whatever Prefs holds, so the
                    // dialog registers a token first.
                    if (!Prefs.isFirebaseTokenRegistered()) {

                        showNotRegisteredDialog(isChecked, notification_topics.get(getAbsoluteAdapterPosition()), buttonView);

                    } else {

                        subscribe(isChecked, notification_topics.get(getAbsoluteAdapterPosition()));

                    }

                }

            });

        }
    }

    /**
     * Used to mirror a change made in another list. Rows are matched by exact title and only the
     * first match is changed and redrawn; a null title or no match leaves everything as is. For
     * example, rows Alerts and Deals with updateViews("Alerts", false) uncheck index 0 and call
     * notifyItemChanged(0).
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
     * Because the dialog is not cancelable, the user must answer yes or no.
     */
    private void showNotRegisteredDialog(boolean isChecked, Notification_topic topic, CompoundButton buttonView) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.not_registered_firebase_message);
        builder.setCancelable(false);

        builder.setPositiveButton(
                R.string.yes,
                (dialog, which) -> {

                    // Yes gets the Firebase token asynchronously, sends it to the server, saves it
                    // in Prefs only once the server succeeds, and then runs subscribe with the
                    // state the switch had when tapped.
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(task -> {

                                // If the token cannot be fetched, nothing is stored and the switch
                                // is turned off.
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
                    // The switch is turned off from code while unpressed, so the listener sends
                    // nothing.
                    buttonView.setChecked(false);
                });

        builder.show();
    }


    /**
     * Analytics fires before the request, so it records attempts. The progress dialog is hidden on
     * both outcomes. On failure the row's isChecked stays as it was and the rows are redrawn, so
     * the switch shows the earlier state again.
     */
    private void subscribe(boolean isChecked, Notification_topic topic) {

        // isChecked is the state the user switched to: true subscribes and false unsubscribes,
        // with matching analytics events and the matching value written back on success.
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

                    // Prefs is read at send time, so a token saved just before by the dialog path
                    // is included.
                    APIService.subscribeUnSubscribeTopics("subscribe", Prefs.getFirebaseToken(), topic.id, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Every global topic with a matching id, compared ignoring
                                    // case, is marked checked; the loop does not stop early.
                                    for (int i = 0; i < notification.topics.size(); i++) {

                                        if (notification.topics.get(i).id.equalsIgnoreCase(topic.id)) {

                                            notification.topics.get(i).isChecked = true;

                                        }

                                    }

                                    // topic is the very object stored in notification_topics, so
                                    // the redraw below shows it checked.
                                    topic.isChecked = true;
                                    // Keeps the other list in step by title when such an adapter
                                    // is registered.
                                    if (Constants.NOTIFICATION_SLIDER_INSTANCE != null) {
                                        Constants.NOTIFICATION_SLIDER_INSTANCE.updateViews(topic.topic, true);
                                    }
                                    notifyDataSetChanged();

                                    CustomProgress.getInstance().hideProgress();

                                }
                            });
                        }

                        // Neither the shared topics nor the other list change on failure, so both
                        // still show the state from before the tap.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            CustomProgress.getInstance().hideProgress();
                            notifyDataSetChanged();
                        }
                    });
                }
            });

        } else {

            // Unlike the subscribe branch, progress appears before the analytics event; both still
            // precede the queued request.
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

                                    // Writes false into every global topic whose id matches,
                                    // ignoring case.
                                    for (int i = 0; i < notification.topics.size(); i++) {

                                        if (notification.topics.get(i).id.equalsIgnoreCase(topic.id)) {

                                            notification.topics.get(i).isChecked = false;

                                        }

                                    }

                                    topic.isChecked = false;
                                    // Asks the other list to show this title unchecked.
                                    if (Constants.NOTIFICATION_SLIDER_INSTANCE != null) {
                                        Constants.NOTIFICATION_SLIDER_INSTANCE.updateViews(topic.topic, false);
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
