package com.callavia.android.utilities;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.callavia.android.R;

/**
 * The audio player notification. Its play button and its dismissal send the CARD_ASSET_AUDIO
 * broadcast with the "action" extra ACTION_PLAY (toggle play/pause) or ACTION_DISMISS, which
 * TabActivity and ArticleSliderElement receive.
 */
public class CreateNotification {

    private static final int NOTIFICATION_ID = 1;

    /**
     * Shows, or updates, the notification with iconRes on its play button.
     */
    public static void createNotification(Context context, int iconRes) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.status_bar_player);
        remoteViews.setTextViewText(R.id.notif_title, Constants.NOTIFY_AUDIO_TITLE);
        remoteViews.setImageViewResource(R.id.notifi_play, iconRes);
        remoteViews.setOnClickPendingIntent(R.id.notifi_play, getActionIntent(context, Constants.ACTION_AUDIO_PLAY, 0));

        android.app.Notification notification = new NotificationCompat.Builder(context, Constants.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(iconRes)
                .setContentTitle(Constants.NOTIFY_AUDIO_TITLE)
                .setCustomContentView(remoteViews)
                .setDeleteIntent(getActionIntent(context, Constants.ACTION_AUDIO_DISMISS, 1))
                .setOnlyAlertOnce(true)
                .setSilent(true)
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public static void dismissNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Each action gets its own request code, so the two PendingIntents keep their own extra.
     */
    private static PendingIntent getActionIntent(Context context, String action, int requestCode) {
        Intent intent = new Intent(Constants.CARD_ASSET_AUDIO);
        intent.setPackage(context.getPackageName());
        intent.putExtra(Constants.ACTION, action);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
