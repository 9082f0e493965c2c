package com.dalnerex.whatsthat.network.model;

/**
 * Holder of title, subTtitle and redId with no constructor or accessors.
 */
public class SplashModel {
        String title;
        String subTtitle;
        int redId;
}
