/*
 * Shows a title and a body text, lets the user resize the body with a seek bar, translate it into
 * a language picked from a popup menu, and hear it spoken through TtsManager. onCreateView reads
 * the "title" and "title_sub" arguments, binds the views and calls setUp, which wires the
 * listeners. Picking a menu item sets two shared fields, textLanguage for the Cloud Translation
 * request and locale for speech, then starts an asynchronous translation of the original title_sub
 * that replaces tvSub's text. The Listen action speaks whatever tvSub currently shows, so after a
 * translation it reads the translated text in the chosen locale. TtsManager reports start and stop
 * back through onStartVoice and onStopVoice, which recolour the Listen label.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;
import com.google.cloud.translate.Translation;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.extraClass.TtsManager;
import com.dalnerex.whatsthat.utils.Constant;
import com.dalnerex.whatsthat.utils.NetworkUtils;
import com.dalnerex.whatsthat.utils.Utils;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Objects;

/**
 * Serves both as the popup menu's item listener and as TtsManager's start listener, so language
 * picks and speech state changes all arrive in this fragment.
 */
public class TextReadFragment extends BaseFragment implements PopupMenu.OnMenuItemClickListener, TtsManager.onStartListener {

    /**
     * The view fields are filled by ButterKnife in onCreateView and set back to null on unbind.
     * They are nullable because each view is bound as optional.
     */
    @Nullable
    @BindView(R.id.tvListen)
    TextView tvListen;
    @Nullable
    @BindView(R.id.tvSize)
    TextView tvSize;
    @Nullable
    @BindView(R.id.tvTranslate)
    TextView tvTranslate;
    @Nullable
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @Nullable
    @BindView(R.id.tvSub)
    TextView tvSub;
    @Nullable
    @BindView(R.id.seekBar)
    AppCompatSeekBar seekBar;
    @Nullable
    @BindView(R.id.nextButton)
    Button nextButton;
    /**
     * step, max and min set the seek bar scale. With step 1, max 116 and min 16 the bar gets a
     * maximum of (116 - 16) / 1 = 100, and its progress is used directly as the body text size.
     */
    int step = 1;
    int max = 116, min = 16;
    /**
     * Original body text from the arguments. Each translation starts from this value, not from the
     * text shown, so picking a second language does not translate a translation.
     */
    String title_sub;
    private String title;
    private TtsManager tts;
    /**
     * Locale passed to TtsManager.say. It is reset to English in onCreateView and changed only by
     * onMenuItemClick.
     */
    private Locale locale;
    /**
     * Target language code for translation, overwritten by each matched menu item before
     * translateLanguage runs.
     */
    private String textLanguage = "en_IN";
    /**
     * Set to true when English or Hindi is picked and not reset afterwards.
     */
    private boolean checkVoice = false;

    public static TextReadFragment newInstance() {
        return new TextReadFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_text_read, container, false);
        // getArguments must be non-null here, or requireNonNull throws. Both strings are read
        // before setUp because setUp writes them into the views.
        title = Objects.requireNonNull(getArguments()).getString("title");
        title_sub = getArguments().getString("title_sub");
        locale = Locale.ENGLISH;
        setHasOptionsMenu(true);
        // Binding must come before setUp, which dereferences the bound views through
        // requireNonNull and would throw on unbound fields.
        setUnBinder(ButterKnife.bind(this, v));
        setUp(v);
        // Starts the body at size 16, matching the seek bar's initial progress of 16 set in setUp.
        Objects.requireNonNull(tvSub).setTextSize(16);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Runs after binding because it uses nextButton.
        onClickAction();
        return v;
    }

    @Override
    public void onClickAction() {
        super.onClickAction();
        // The Next button opens ReportErrorFragment only when a non-empty "spotid" argument
        // exists, forwarding that id in a new bundle. Otherwise a click does nothing.
        Objects.requireNonNull(nextButton).setOnClickListener(view -> {
            if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("spotid"))) {
                Bundle b = new Bundle();
                b.putString("spotid", getArguments().getString("spotid"));
                replaceFragment(ReportErrorFragment.newInstance(), b, true);
            }
        });
    }

    /**
     * Translates title_sub into the given code on a background thread and shows the result in
     * tvSub. It does nothing when title_sub is null or empty. The parameter shadows the field of
     * the same name, and the only shown caller passes that field.
     */
    @SuppressLint("StaticFieldLeak")
    private void translateLanguage(String textLanguage) {
        if (!TextUtils.isEmpty(title_sub)) {
            // Created on the calling thread, which is the UI thread when called from the menu
            // callback, so work posted through it runs where views may be touched.
            final Handler textViewHandler = new Handler();
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    onShowLoading("");
                }

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // Builds a Translate client for each request and translates title_sub to
                        // the target code. Any failure in the client setup or the request falls
                        // into the catch below.
                        TranslateOptions options = TranslateOptions.newBuilder().setApiKey("YOUR_TRANSLATE_API_KEY").build();
                        Translate translate = options.getService();
                        Translation translation = translate.translate(title_sub,
                                Translate.TranslateOption.targetLanguage(textLanguage));
                        onHideLoading();
                        // The view may have been unbound while the request ran, hence the null
                        // check. The translated text is parsed as HTML before display, so markup
                        // or entities in the response render as formatted text.
                        textViewHandler.post(() -> {
                            if (tvSub != null)
                                tvSub.setText(Html.fromHtml(translation.getTranslatedText()));
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        onHideLoading();
                        // Failures show a generic error on the UI thread, and tvSub keeps its
                        // previous text.
                        textViewHandler.post(() -> onError(R.string.some_error));
                    }
                    return null;
                }
            }.execute();
        }
    }


    @Override
    protected void setUp(@NonNull View view) {
        onBackArrowShow();
        setTitleMessage("Read Text");
        onSwipeRefreshLayout().setEnabled(false);
        Objects.requireNonNull(tvTitle).setText(title);
        Objects.requireNonNull(seekBar).setMax((max - min) / step);
        // Set before the listener is attached, so onProgressChanged does not fire. onCreateView
        // applies the matching size 16 afterwards.
        seekBar.setProgress(16);
        Objects.requireNonNull(tvSub).setText(title_sub);
        tts = new TtsManager(getBaseContext());
        // Registering this fragment lets speech start and stop recolour the Listen label.
        tts.setOnStartListener(this);
        // Listen goes through the mobile-data check before any speech starts.
        Objects.requireNonNull(tvListen).setOnClickListener(view1 -> checkWifiEnable());
        Objects.requireNonNull(tvTranslate).setOnClickListener(this::showMenu);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last progress seen, kept so that onStopTrackingTouch can check it.
            int p = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, whether from a drag or from setProgress, is applied directly as
                // the text size. For example, progress 40 gives size 40.
                p = progress;
                tvSub.setTextSize(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, values below 16 snap back to 16. setProgress then fires
                // onProgressChanged, which applies size 16. For example, releasing at 10 sets p to
                // 16 and the bar jumps to 16.
                if (p < 16) {
                    p = 16;
                    seekBar.setProgress(p);
                } else tvSub.setTextSize(p);
            }
        });
    }

    /**
     * Reads the WIFI_KEY preference, false by default. On a mobile connection while it is still
     * false, a dialog asks about the TTS settings. On any other connection, or once the preference
     * is true, it speaks at once. One dialog button opens the settings and the other only
     * dismisses, so dismissing brings the dialog back on the next tap.
     */
    private void checkWifiEnable() {
        boolean isUseOnlyWifiDisable = getWhatsThatApplication().getComplexPreference().getBooleanSharedPreference(getBaseContext(), Constant.WIFI_KEY, false);
        if (NetworkUtils.isMobileConnected(getWhatsThatApplication()) && !isUseOnlyWifiDisable) {
            Utils.onAlertDialog(getBaseContext(),
                    getWhatsThatApplication().getString(R.string.google_tts_setting),
                    getWhatsThatApplication().getString(R.string.google_tts_message),
                    getWhatsThatApplication().getString(R.string.no_later),
                    getWhatsThatApplication().getString(R.string.yes),
                    (dialog, which) -> openTtsSettings()
                    , (dialog, i) -> dialog.dismiss(), false);
        } else saySomething();
    }

    public DialogInterface.OnClickListener onClickYes() {
        return (dialog, which) -> {
        };
    }

    /**
     * Opens the system TTS settings screen by its action string, then stores WIFI_KEY as true so
     * later taps on Listen skip the dialog and speak directly.
     */
    private void openTtsSettings() {
        getBaseContext().startActivity(new Intent().setAction("com.android.settings.TTS_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (getWhatsThatApplication() != null)
            getWhatsThatApplication().getComplexPreference().setBooleanSharedPreference(getBaseContext(), Constant.WIFI_KEY, true);
    }

    /**
     * Opens the language popup anchored at the tapped view, with this fragment as the item
     * listener.
     */
    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(getBaseContext(), v);
        // Force the popup menu to show item icons
        try {
            // Reflection reaches the popup's private helper. If the field or method is not found
            // or the call fails, the exception is swallowed and the menu still opens, just without
            // icons.
            Field fMenuHelper = PopupMenu.class.getDeclaredField("mPopup");
            fMenuHelper.setAccessible(true);
            Object menuHelper = fMenuHelper.get(popup);
            Class[] argTypes = {boolean.class};
            menuHelper.getClass().getDeclaredMethod("setForceShowIcon", argTypes).invoke(menuHelper, true);
        } catch (Exception ignored) {
        }
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_language, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Speech is stopped and the Listen label reset first, since the text and locale to speak
        // are about to change.
        Objects.requireNonNull(tvListen).setTextColor(getBaseContext().getResources().getColor(R.color.primaryTextColor));
        if (tts != null) tts.stop();
        // Each case sets two values: textLanguage, the code sent to the translation service, and
        // locale, used for speech. For example, French gives "fr" and Locale.FRENCH. An item id
        // with no case keeps both values from the previous choice.
        switch (item.getItemId()) {
            case R.id.nav_arabic:
                textLanguage = "ar";
                locale = new Locale("ar", "SA");
                break;
            case R.id.nav_bangla:
                textLanguage = "bn";
                locale = new Locale("bn", "IN");
                break;
            case R.id.nav_basque:
                textLanguage = "eu";
                locale = new Locale("eu", "ES");
                break;
            case R.id.nav_belarusian:
                textLanguage = "be";
                locale = new Locale("be", "BY");
                break;
            case R.id.nav_bosian:
                textLanguage = "bs";
                locale = new Locale("bs", "BA");
                break;
            case R.id.nav_bulgarian:
                textLanguage = "bg";
                locale = new Locale("bg", "BG");
                break;
            case R.id.nav_burmese:
                textLanguage = "my";
                locale = new Locale("my", "MM");
                break;
            case R.id.nav_catalan:
                textLanguage = "ca";
                locale = new Locale("ca", "ES");
                break;
            case R.id.nav_chinese:
                textLanguage = "zh";
                locale = Locale.CHINESE;
                break;
            case R.id.nav_croatian:
                textLanguage = "hr";
                locale = new Locale("hr", "HR");
                break;
            case R.id.nav_czech:
                textLanguage = "cs";
                locale = new Locale("cs", "CZ");
                break;
            case R.id.nav_danish:
                textLanguage = "da";
                locale = new Locale("da", "DK");
                break;
            case R.id.nav_dutch:
                textLanguage = "nl";
                locale = new Locale("nl", "NL");
                break;
            case R.id.nav_english:
                locale = Locale.ENGLISH;
                textLanguage = "en";
                checkVoice = true;
                break;
            case R.id.nav_estonian:
                textLanguage = "et";
                locale = new Locale("et", "EE");
                break;
            case R.id.nav_filipino:
                textLanguage = "fil";
                locale = new Locale("fil", "PH");
                break;
            case R.id.nav_finnish:
                textLanguage = "fi";
                locale = new Locale("fi", "FI");
                break;
            case R.id.nav_french:
                locale = Locale.FRENCH;
                textLanguage = "fr";
                break;
            case R.id.nav_galician:
                textLanguage = "gl";
                locale = new Locale("gl", "ES");
                break;
            case R.id.nav_georgian:
                textLanguage = "ka";
                locale = new Locale("ka", "GE");
                break;
            case R.id.nav_german:
                textLanguage = "de";
                locale = Locale.GERMAN;
                break;
            case R.id.nav_greek:
                textLanguage = "el";
                locale = new Locale("el", "GR");
                break;
            case R.id.nav_gujarati:
                textLanguage = "gu";
                locale = new Locale("gu", "IN");
                break;
            case R.id.nav_hausa:
                textLanguage = "ha";
                locale = new Locale("ha", "NG");
                break;
            case R.id.nav_hebrew:
                textLanguage = "he";
                locale = new Locale("he", "IL");
                break;
            case R.id.nav_hindi:
                textLanguage = "hi";
                locale = new Locale("hi", "IN");
                checkVoice = true;
                break;
            case R.id.nav_icelandic:
                textLanguage = "is";
                locale = new Locale("is", "IS");
                break;
            case R.id.nav_indonesian:
                textLanguage = "id";
                locale = new Locale("id", "ID");
                break;
            case R.id.nav_irish:
                textLanguage = "ga";
                locale = new Locale("ga", "IE");
                break;
            case R.id.nav_italian:
                textLanguage = "it";
                locale = Locale.ITALIAN;
                break;
            case R.id.nav_japanese:
                textLanguage = "ja";
                locale = Locale.JAPANESE;
                break;
            case R.id.nav_kannada:
                textLanguage = "kn";
                locale = new Locale("kn", "IN");
                break;
            case R.id.nav_kazakh:
                textLanguage = "ru";
                locale = new Locale("ru", "KZ");
                break;
            case R.id.nav_khmer:
                textLanguage = "km";
                locale = new Locale("km", "KH");
                break;
            case R.id.nav_korea:
                textLanguage = "ko";
                locale = Locale.KOREAN;
                break;
            case R.id.nav_kyrgyz:
                textLanguage = "ky";
                locale = new Locale("ky", "KG");
                break;
            case R.id.nav_lao:
                textLanguage = "lo";
                locale = new Locale("lo", "LA");
                break;
            case R.id.nav_latvian:
                textLanguage = "lv";
                locale = new Locale("lv", "LV");
                break;
            case R.id.nav_lithuanian:
                textLanguage = "lt";
                locale = new Locale("lt", "LT");
                break;
            case R.id.nav_malagasy:
                textLanguage = "mg";
                locale = new Locale("mg", "MG");
                break;
            case R.id.nav_malay:
                textLanguage = "ms";
                locale = new Locale("ms", "MY");
                break;
            case R.id.nav_malayalam:
                textLanguage = "ml";
                locale = new Locale("ml", "IN");
                break;
            case R.id.nav_marathi:
                textLanguage = "mr";
                locale = new Locale("mr", "IN");
                break;
            case R.id.nav_mongolian:
                textLanguage = "mn";
                locale = new Locale("mn", "MN");
                break;
            case R.id.nav_nepali:
                textLanguage = "ne";
                locale = new Locale("ne", "NP");
                break;
            case R.id.nav_panjabi:
                textLanguage = "pa";
                locale = new Locale("pa", "IN");
                break;
            case R.id.nav_persian:
                textLanguage = "fa";
                locale = new Locale("fa", "IR");
                break;
            case R.id.nav_portuguese:
                textLanguage = "pt";
                locale = new Locale("pt", "PT");
                break;
            case R.id.nav_romanian:
                textLanguage = "ro";
                locale = new Locale("ro", "RO");
                break;
            case R.id.nav_russian:
                textLanguage = "ru";
                locale = new Locale("ru", "RU");
                break;
            case R.id.nav_serbian:
                textLanguage = "sr";
                locale = new Locale("sr", "RS");
                break;
            case R.id.nav_slovak:
                textLanguage = "sk";
                locale = new Locale("sk", "SK");
                break;
            case R.id.nav_slovenian:
                textLanguage = "sl";
                locale = new Locale("sl", "SI");
                break;
            case R.id.nav_southAfrica:
                textLanguage = "af";
                locale = new Locale("af", "ZA");
                break;
            case R.id.nav_spanish:
                textLanguage = "es";
                locale = new Locale("es", "ES");
                break;
            case R.id.nav_sri_lanka:
                textLanguage = "SI";
                locale = new Locale("si", "LK");
                break;
            case R.id.nav_swahili:
                textLanguage = "sw";
                locale = new Locale("sw", "KE");
                break;
            case R.id.nav_swedish:
                textLanguage = "sv";
                locale = new Locale("sv", "SE");
                break;
            case R.id.nav_tajik:
                textLanguage = "tg";
                locale = new Locale("tg", "TJ");
                break;
            case R.id.nav_tamil:
                textLanguage = "ta";
                locale = new Locale("ta", "IN");
                break;
            case R.id.nav_telgu:
                textLanguage = "te";
                locale = new Locale("te", "IN");
                break;
            case R.id.nav_turkish:
                textLanguage = "tr";
                locale = new Locale("tr", "TR");
                break;
            case R.id.nav_ukrainian:
                textLanguage = "uk";
                locale = new Locale("uk", "UA");
                break;
            case R.id.nav_urdu:
                textLanguage = "ur";
                locale = new Locale("ur", "IN");
                break;
            case R.id.nav_vietnamese:
                textLanguage = "vi";
                locale = new Locale("vi", "VN");
                break;
            case R.id.nav_zulu:
                textLanguage = "zu";
                locale = new Locale("zu", "ZA");
                break;
        }

        // The language button takes the chosen item's title, then translation starts. Returning
        // false reports the click to the popup as not consumed.
        Objects.requireNonNull(tvTranslate).setText(item.getTitle());
        translateLanguage(textLanguage);
        return false;
    }

    @Override
    public void onPause() {
        // Speech stops whenever the fragment leaves the foreground.
        if (tts != null) tts.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the speech engine when the fragment is destroyed.
        if (tts != null) tts.shutDown();
        super.onDestroy();
    }

    /**
     * Speaks tvSub's current text, which is the translation if one has been applied, in the
     * selected locale. It acts as a toggle: if the text is empty or speech is already running, it
     * stops and returns. If the package named by google_tts_package is missing, it shows a dialog
     * instead, whose install action opens google_tts_url and finishes the host activity.
     */
    private void saySomething() {
        if (Utils.isInstalledApp(getBaseContext(), getString(R.string.google_tts_package))) {
            String toSpeak = Objects.requireNonNull(tvSub).getText().toString();
            if (TextUtils.isEmpty(toSpeak) || tts.isSpeaking()) {
                if (tts != null) tts.stop();
                return;
            }
            // When say reports false, stop is called as well.
            if (!tts.say(toSpeak, locale)) {
                if (tts != null) tts.stop();
            }
        } else {
            Utils.onAlertDialog(getBaseContext(),
                    getWhatsThatApplication().getString(R.string.google_tts),
                    getWhatsThatApplication().getString(R.string.please_install_google_tts),
                    getWhatsThatApplication().getString(R.string.no_later),
                    getWhatsThatApplication().getString(R.string.install),
                    (dialog, which) -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getWhatsThatApplication().getString(R.string.google_tts_url)));
                        startActivity(intent);
                        getBaseContext().finish();
                    }
                    , (dialog, i) -> dialog.dismiss(), false);
        }
    }

    /**
     * Messages from TtsManager are shown as errors. Null or empty ones are ignored.
     */
    @Override
    public void onMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            onError(message);
        }
    }

    @Override
    public void onStartVoice() {
        // A green Listen label marks speech in progress. onStopVoice and onMenuItemClick set it
        // back.
        Objects.requireNonNull(tvListen).setTextColor(getBaseContext().getResources().getColor(R.color.green));
    }

    @Override
    public void onStopVoice() {
        Objects.requireNonNull(tvListen).setTextColor(getBaseContext().getResources().getColor(R.color.primaryTextColor));
    }
}
