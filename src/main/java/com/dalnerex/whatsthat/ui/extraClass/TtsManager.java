package com.dalnerex.whatsthat.ui.extraClass;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

/**
 * Speaks a text in a given language through the device's TextToSpeech engine. The listener hears,
 * on the main thread, when speech starts and stops and why a text could not be spoken.
 */
public class TtsManager {

    private static final String UTTERANCE_ID = "whatsthat_tts";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextToSpeech textToSpeech;
    private boolean ready;
    private onStartListener listener;

    public TtsManager(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
            ready = status == TextToSpeech.SUCCESS;
            if (!ready) {
                message("Text to speech is not available on this device");
            }
        });
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                mainHandler.post(() -> {
                    if (listener != null) listener.onStartVoice();
                });
            }

            @Override
            public void onDone(String utteranceId) {
                stopped();
            }

            @Override
            public void onError(String utteranceId) {
                stopped();
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                stopped();
            }
        });
    }

    public void setOnStartListener(onStartListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false, after telling the listener why, when the engine is not ready or the language
     * is not available; otherwise true once the text is queued.
     */
    public boolean say(String text, Locale locale) {
        if (!ready) {
            message("Text to speech is not ready yet");
            return false;
        }
        int result = textToSpeech.setLanguage(locale);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            message("This language is not available for listening");
            return false;
        }
        return textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID) == TextToSpeech.SUCCESS;
    }

    public boolean isSpeaking() {
        return textToSpeech.isSpeaking();
    }

    public void stop() {
        textToSpeech.stop();
    }

    /**
     * Releases the engine; callbacks still on their way are dropped.
     */
    public void shutDown() {
        listener = null;
        textToSpeech.shutdown();
    }

    private void stopped() {
        mainHandler.post(() -> {
            if (listener != null) listener.onStopVoice();
        });
    }

    private void message(String message) {
        mainHandler.post(() -> {
            if (listener != null) listener.onMessage(message);
        });
    }

    public interface onStartListener {
        void onMessage(String message);

        void onStartVoice();

        void onStopVoice();
    }
}
