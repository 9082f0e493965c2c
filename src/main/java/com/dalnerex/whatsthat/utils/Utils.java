/*
 * Static helpers used across the app: showing alert dialogs, loading images into ImageViews with
 * Glide, formatting rupee amounts and masked numbers, turning null or empty strings into
 * fallbacks, colouring two-part text, and setting up linear RecyclerView layouts. The class holds
 * no instance state. Its static fields are written only by the private no-connection dialog
 * builder and by getClassName, so each holds whatever the latest such call passed. Each helper is
 * independent, and none needs to be called before another.
 */
package com.dalnerex.whatsthat.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.application.GlideApp;
import com.dalnerex.whatsthat.ui.widget.EmptyRecyclerView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class Utils {
    /**
     * Static and shared by every caller, so each call that writes these fields replaces the
     * previous value.
     */
    private static String title = null;
    private static String message = null;
    private static Activity activity = null;
    private static String sectionName;
    private static DialogInterface.OnClickListener onClickListener;

    // Generate a random INT for order ID
    public static int getRandomOrderId() {
        Random rand = new Random();
        int r = rand.nextInt();
        // A negative draw is negated, so -42 becomes 42 and non-negative draws pass through
        // unchanged.
        if (r < 0) r = r * -1;
        return r;
    }

    // Generate a dialog to display the IPG Response
    public static void showAlertDialog(Context context, String ipgResponse) {
        new AlertDialog.Builder(context)
                .setTitle("Ipg Response")
                .setMessage(ipgResponse)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    // The listener has an empty body because AlertDialog buttons dismiss the
                    // dialog on their own after the click.
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismiss current dialog
                    }
                })
                .show();
    }

    public static void setImageWithGlide(final Context context, String url, ImageView image) {
        try {
            // Shows the placeholder drawable while loading and scales the result with fitCenter to
            // fit inside the view.
            GlideApp.with(context).load(url)
                    .fitCenter()
                    .placeholder(R.drawable.placeholder)
                    .listener(new RequestListener<Drawable>() {
                        public boolean onLoadFailed(@Nullable GlideException e,
                                                    Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("TAG", "Error loading image", e);
                            // Returning false lets Glide carry on with its default failure
                            // handling on the target after the error has been logged.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the loaded drawable on the ImageView
                            // as usual.
                            return false;
                        }
                    }).into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same request and listener as setImageWithGlide.
     */
    public static void setImageGlide(final Context context, String url, ImageView image) {
        try {
            GlideApp.with(context).load(url)
                    .fitCenter()
                    .placeholder(R.drawable.placeholder)
                    .listener(new RequestListener<Drawable>() {
                        public boolean onLoadFailed(@Nullable GlideException e,
                                                    Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("TAG", "Error loading image", e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getErrorMessage(ResponseBody responseBody) {
        try {
            // Reading string() consumes the response body, so the caller can't read it again
            // afterwards.
            JSONObject jsonObject = new JSONObject(responseBody.string());
            return jsonObject.getString("message");
        } catch (Exception e) {
            // If the body isn't JSON, or has no "message" key, the exception's own message text is
            // returned instead.
            return e.getMessage();
        }
    }

    public static String getNumberWithHideLast(String number) {
        // Only the first four characters are kept, followed by a fixed six X's whatever the true
        // length: "1234567890" gives "1234XXXXXX". Input of four characters or fewer gives "", and
        // null throws.
        if (number.length() > 4) {
            return number.substring(0, 4) + "XXXXXX";
        }
        return "";
    }

    public static boolean isNullOrEmpty(String pStr) {
        // After trimming, the literal text "null" in any case also counts as empty, so "  NULL "
        // returns true.
        return pStr == null || pStr.trim().length() == 0 || pStr.trim().equalsIgnoreCase("null");
    }

    public static void showNoConnectionDialog(Activity context) {
        // Uses the connection_error string for both title and message, and passes no listener, so
        // Ok only dismisses.
        showNoConnectionDialog(context, context.getString(R.string.connection_error),
                context.getString(R.string.connection_error), null);
    }


    public static int dpToPx(int dp) {
        // Scales by the system display density and truncates toward zero: 10dp at density 2.75 is
        // 27.5, returned as 27.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private static void showNoConnectionDialog(Activity activity, String title, String message, DialogInterface.OnClickListener onClickListener) {
        Utils.activity = activity;
        Utils.title = title;
        Utils.message = message;
        Utils.onClickListener = onClickListener;
        android.app.AlertDialog.Builder builder;
        // On API 21 and up the framework Material alert theme is applied; older devices get the
        // builder's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new android.app.AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert);

        } else {
            builder = new android.app.AlertDialog.Builder(activity);
        }
        // Not cancelable, so back or an outside tap won't close it; only the Ok button does.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton("Ok", onClickListener);
        builder.show();
    }

    public static String isEmpty(String value) {
        // Null or "" becomes "", and any other value is returned unchanged, whitespace included.
        return (!TextUtils.isEmpty(value)) ? value : "";
    }

    public static String twoDecimalFormat(float amount) {
        // A rupee sign, then two spaces, then two decimals in the default locale: 12.5f gives "₹
        // 12.50".
        return "\u20B9 " + " " + String.format("%.2f", amount);
    }

    public static String fourDecimalFormat(float amount) {
        // Formats with three decimal places, so 1.5f gives "₹  1.500".
        return "\u20B9 " + " " + String.format("%.3f", amount);
    }

    public static String rupees(String qty) {
        return "\u20B9" + " " + qty;
    }

    public static float round(float value) {
        // BigDecimal(float) uses the float's exact binary value before rounding half-up to two
        // places. 1.125f is exact and becomes 1.13, but a decimal with no exact float form may
        // round differently from how it is written.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String getStringBlank(String value) {
        return (!TextUtils.isEmpty(value)) ? value : "";
    }


    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Reads the Settings.Secure ANDROID_ID value for this device.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    public static StringBuilder getClassName(String className, String sectionName) {
        // Also stores sectionName in the shared static field before building the text.
        Utils.sectionName = sectionName;
        StringBuilder sb = new StringBuilder();
        sb.append("Class");
        sb.append(" ");
        sb.append(className);
        sb.append(" - ");
        sb.append(sectionName);
        // Result looks like "Class Home - Banner" for className "Home" and sectionName "Banner".
        return sb;
    }

    public static boolean isInstalledApp(Context context, String bankPackageName) {
        try {
            // getApplicationInfo throws NameNotFoundException when the package isn't installed,
            // which is mapped to false below. An installed but disabled package also gives false.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(bankPackageName, 0);
            return info != null && info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String checkUtilString(String value) {
        return (!TextUtils.isEmpty(value)) ? value : "";
    }

    public static void onAlertDialog(final Context context, final String title, final String message,
                                     final String cancelString, final String okString,
                                     DialogInterface.OnClickListener onClickListener,
                                     DialogInterface.OnClickListener onCancelListener, final boolean cancelable) {
        // Wraps the context in the AppCompat light alert theme so the framework dialog gets that
        // styling.
        android.app.AlertDialog.Builder a_builder = new android.app.AlertDialog.Builder(new ContextThemeWrapper(context,
                R.style.Theme_AppCompat_Light_Dialog_Alert));
        // Each text goes through checkUtilString, so a null title, message or button label becomes
        // "" rather than being passed on as null.
        a_builder.setMessage(checkUtilString(message));
        a_builder.setTitle(checkUtilString(title));
        // cancelable controls whether back or an outside tap can close the dialog without pressing
        // either button.
        a_builder.setCancelable(cancelable);
        a_builder.setPositiveButton(checkUtilString(okString), onClickListener);
        a_builder.setNegativeButton(checkUtilString(cancelString), onCancelListener);
        android.app.AlertDialog alert = a_builder.create();
        alert.show();
    }

    public static SpannableStringBuilder getString(Context context, String string, String secondText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString ss1 = new SpannableString(string);
        // Both texts are read for their length, so both must be non-null. The first is tinted gray
        // and the second brown, and they are joined in that order.
        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.gray)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(ss1);

        SpannableString ss2 = new SpannableString(secondText);
        ss2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.brown)), 0, secondText.length(), 0);
        builder.append(ss2);
        return builder;
    }


    public static SpannableStringBuilder getBlackString(Context context, String string, String secondText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString ss1 = new SpannableString(string);
        // Same layout as getString, but tinted with text_color and then button_unselect.
        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(ss1);

        SpannableString ss2 = new SpannableString(secondText);
        ss2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.button_unselect)), 0, secondText.length(), 0);
        builder.append(ss2);
        return builder;
    }

    public static EmptyRecyclerView recyclerView(EmptyRecyclerView recyclerView, Context context, boolean orientation) {
        LinearLayoutManager recycler_layout = new LinearLayoutManager(context);
        // true gives a vertical list and false a horizontal one.
        if (orientation) {
            recycler_layout.setOrientation(LinearLayoutManager.VERTICAL);
        } else {
            recycler_layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        recyclerView.setLayoutManager(recycler_layout);
        // Nested scrolling is turned off, and the same view is returned so the call can be
        // chained.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return recyclerView;
    }


    /**
     * The overload is picked at compile time from the argument's declared type. This one turns
     * nested scrolling on, while the RecyclerView overload below turns it off. Both return the new
     * layout manager.
     */
    public static LinearLayoutManager recyclerViewLiner(EmptyRecyclerView recyclerView, Context context, boolean orientation) {
        LinearLayoutManager recycler_layout = new LinearLayoutManager(context);
        if (orientation) {
            recycler_layout.setOrientation(LinearLayoutManager.VERTICAL);
        } else {
            recycler_layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        recyclerView.setLayoutManager(recycler_layout);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return recycler_layout;
    }

    public static LinearLayoutManager recyclerViewLiner(RecyclerView recyclerView, Context context, boolean orientation) {
        LinearLayoutManager recycler_layout = new LinearLayoutManager(context);
        if (orientation) {
            recycler_layout.setOrientation(LinearLayoutManager.VERTICAL);
        } else {
            recycler_layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        recyclerView.setLayoutManager(recycler_layout);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return recycler_layout;
    }

    public static HashMap<String, String> hashParam(Context activity) {
        // A new map is built on each call with just the "os" entry, so callers can add
        // request-specific keys without affecting one another.
        HashMap<String, String> param = new HashMap<>();
        param.put("os", "AD");
        return param;
    }

    public static String getStringWithSpace(String string) {
        // Null or empty input is replaced by the placeholder "_:_".
        return (TextUtils.isEmpty(string)) ? "_:_" : string;
    }

}
