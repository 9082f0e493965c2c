/*
 * Read-only holder for an error status code and message; it has no setters.
 */
package com.dalnerex.whatsthat.network.model;

public class APIError {

    private int statusCode;
    private String message;

    public int statusCode() {
        return statusCode;
    }

    public String message() {
        return message;
    }
}
