/*
 * Pairs a factor id with a rating, starting as an empty id and -1.
 */
package com.dalnerex.whatsthat.network.model.feedback_swachh;

public class FeedbackCheckState {
    public String factor_id="";
    public int factor_rating=-1;
}
