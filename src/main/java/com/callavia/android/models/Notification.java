package com.callavia.android.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification part of app/profile: the push topics the user can subscribe to.
 */
public class Notification {
    public List<Topic> topics = new ArrayList<>();
}
