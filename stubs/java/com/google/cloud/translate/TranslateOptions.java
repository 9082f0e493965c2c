package com.google.cloud.translate;

/**
 * Stand-in for the Google Cloud Translation client's options (com.google.cloud.translate). The
 * real client is served, but Google's translation service cannot be reached from here and no
 * served package translates: the service this hands out does not translate (see Translate), so
 * the API key is not used.
 */
public class TranslateOptions {

    private TranslateOptions() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Translate getService() {
        return new Translate();
    }

    public static class Builder {

        public Builder setApiKey(String apiKey) {
            return this;
        }

        public TranslateOptions build() {
            return new TranslateOptions();
        }
    }
}
