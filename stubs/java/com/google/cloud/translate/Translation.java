package com.google.cloud.translate;

/**
 * Stand-in for the Google Cloud Translation result (com.google.cloud.translate): the text that
 * Translate, a stand-in itself, hands back.
 */
public class Translation {

    private final String translatedText;

    Translation(String translatedText) {
        this.translatedText = translatedText;
    }

    public String getTranslatedText() {
        return translatedText;
    }
}
