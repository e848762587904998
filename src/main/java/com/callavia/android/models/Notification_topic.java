package com.callavia.android.models;

/**
 * A push topic row of a notification block. Only topic (a label) comes from the block JSON; id
 * and isChecked are copied from the matching Topic.
 */
public class Notification_topic {
    public String id;
    public String topic;
    public boolean isChecked;
}
