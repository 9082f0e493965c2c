package com.google.cloud.translate;

/**
 * Stand-in for the Google Cloud Translation service (com.google.cloud.translate), which cannot be
 * reached from here. It does not translate: the text comes back unchanged, marked with the target
 * language, e.g. "[fr] text".
 */
public class Translate {

    Translate() {
    }

    public Translation translate(String text, TranslateOption... options) {
        String target = null;
        for (TranslateOption option : options) {
            target = option.targetLanguage;
        }
        return new Translation(target == null ? text : "[" + target + "] " + text);
    }

    public static class TranslateOption {
        private final String targetLanguage;

        private TranslateOption(String targetLanguage) {
            this.targetLanguage = targetLanguage;
        }

        public static TranslateOption targetLanguage(String targetLanguage) {
            return new TranslateOption(targetLanguage);
        }
    }
}
