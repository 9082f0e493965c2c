/*
 * Plain data holder with public title, subTtitle and integer redId fields.
 */
package com.dalnerex.whatsthat.network.model;

public class SplashModel {
        public String title;
        public String subTtitle;
        public int redId;
}
