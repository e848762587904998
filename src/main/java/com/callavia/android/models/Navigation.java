/*
 * Navigation settings read from JSON, split into one nested class per feature area, each holding
 * an appearance int plus display strings. The outer fields are null when the JSON omits a section.
 */
package com.callavia.android.models;

public class Navigation {
    public General general;
    public LoginSubscribe login_subscribe;
    public ReaderExperience reader_experience;
    public EnableWeather enable_weather;
    public NotificationPage notification;
    public SelectTopics select_topics;

    /**
     * General, ReaderExperience and EnableWeather are non-static inner classes, so each instance
     * is tied to an enclosing Navigation. The other three are static nested classes with no such
     * link.
     */
    public class General {
        public int on_boarding;
    }

    public static class LoginSubscribe {
        public int login_appearance;
        public String login_description;
        public String subscribe_description;
    }

    public class ReaderExperience {
        public int reader_appearance;
    }

    public class EnableWeather {
        public int weather_appearance;
        public String header_title;
        public String header_description;
        public String cover_image;
        public String ctr_title;
        public String ctr_subtitle;
    }


    public static class NotificationPage {
        public int notification_appearance;
        public String header_title;
        public String header_description;
        public String cover_image;
        public String ctr_title;
        public String ctr_subtitle;
    }

    public static class SelectTopics {
        public int topics_appearance;
        public String header_title;
        public String header_description;
        public String cover_image;
        public String ctr_title;
        public String ctr_subtitle;
    }

}
