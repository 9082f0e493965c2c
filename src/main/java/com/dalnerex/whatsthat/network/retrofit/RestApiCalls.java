/*
 * Builds and caches one Retrofit client for the app's REST backend and exposes each endpoint as a
 * static call returning an RxJava Observable. Responses are parsed by lenient Gson through the
 * RxJava2 call adapter, over an OkHttp client whose logging depends on whether the build is
 * debuggable. The cached retrofit and retrofitInterface fields are shared by both getRetrofitApi
 * overloads. The first call builds them from the application's URL or the default host, and
 * baseUrlChange rebuilds them for a new host. Every wrapper below goes through getRetrofitApi(),
 * so it uses whichever client was built last.
 */
package com.dalnerex.whatsthat.network.retrofit;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.dalnerex.whatsthat.application.WhatsThatApplication;
import com.dalnerex.whatsthat.network.model.AudioResponse;
import com.dalnerex.whatsthat.network.model.BaseResponseModel;
import com.dalnerex.whatsthat.network.model.Login;
import com.dalnerex.whatsthat.network.model.MobileOtp;
import com.dalnerex.whatsthat.network.model.MyVisitResponse;
import com.dalnerex.whatsthat.network.model.QrCodeResponse;
import com.dalnerex.whatsthat.network.model.UserInfoResponse;
import com.dalnerex.whatsthat.network.model.VideoResponse;
import com.dalnerex.whatsthat.network.model.feedback_swachh.FeedbackSwachhResponse;
import com.dalnerex.whatsthat.network.model.place.PlaceResponseModel;
import com.dalnerex.whatsthat.network.model.placeInfo.PlaceInfoModelResponse;
import com.dalnerex.whatsthat.network.model.sport.SportResponseModel;
import com.dalnerex.whatsthat.network.model.sport_scan.SportScanResponseModel;
import com.dalnerex.whatsthat.network.model.ticket.BookTicketResponse;
import com.dalnerex.whatsthat.network.model.ticket.MyBookingResponse;
import com.dalnerex.whatsthat.network.model.ticket.PaymentResponse;
import com.dalnerex.whatsthat.network.model.ticket.TicketResponse;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiCalls {

  /**
   * Both fields stay null until the first build and are always replaced together, so retrofit is
   * the instance that retrofitInterface was created from.
   */
  private static RetrofitInterface retrofitInterface = null;
  private static Retrofit retrofit = null;
  /**
   * Holds the base URL last chosen by getRetrofitApi() or baseUrlChange, and holds the default
   * host until one of them runs.
   */
  public static String REST_HOST = "https://api.tourguide.example/release/v8/";

  public static RetrofitInterface getRetrofitApi() {
    // Only the first call builds the client. Later calls, including those after
    // getRetrofitApi(url) rebuilt it, return the cached interface, so an application URL that
    // changes afterwards is not read again here.
    if (retrofitInterface == null) {

      HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
      logging.setLevel(logLevel());

      // The 30-second connect, write and read timeouts apply only to this client; the client built
      // for an explicit URL sets none.
      OkHttpClient okHttpClient =
          new OkHttpClient.Builder()
              .connectTimeout(30, TimeUnit.SECONDS)
              .writeTimeout(30, TimeUnit.SECONDS)
              .readTimeout(30, TimeUnit.SECONDS)
              .addInterceptor(logging)
              .build();

      /* Change base url */
      WhatsThatApplication whatsThatAppication = WhatsThatApplication.getInstance();
      String url = whatsThatAppication != null ? whatsThatAppication.getUrl() : null;
      // A missing application instance or a null, empty or single-space URL falls back to the
      // default host; any other string becomes the base URL as given.
      if (whatsThatAppication != null && !TextUtils.isEmpty(url) && !url.equals(" ")) {
        REST_HOST = url;
      } else {
        REST_HOST = "https://api.tourguide.example/release/v8/";
      }

      // Retrofit.Builder rejects a base URL whose path does not end in a slash, and endpoint paths
      // resolve relative to it, so "login" lands under the release/v8/ segment of the default
      // host.
      retrofit = new Retrofit.Builder()
              .baseUrl(REST_HOST)
              .addConverterFactory(GsonConverterFactory.create(
                      new GsonBuilder()
                              .setLenient()
                              .create()))
              .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
              .client(okHttpClient)
              .build();
      retrofitInterface = retrofit.create(RetrofitInterface.class);
    }
    return retrofitInterface;
  }

  /**
   * Requests and answers carry codes and personal data: only a debuggable build logs them.
   */
  private static HttpLoggingInterceptor.Level logLevel() {
    WhatsThatApplication app = WhatsThatApplication.getInstance();
    // FLAG_DEBUGGABLE is masked out of the application flags. A nonzero result selects BODY, which
    // logs headers and bodies, and anything else selects NONE.
    return app.getBaseContext() != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
  }

  public static RetrofitInterface getRetrofitApi(String url) {
    // A rebuild happens when nothing is cached yet or when the cached client's base URL text
    // differs from the argument. Repeated calls with the same URL therefore reuse one client.
    if (retrofitInterface == null || !retrofit.baseUrl().toString().equals(url)) {
      HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
      interceptor.setLevel(logLevel());
      // Only the logging interceptor is added here, so OkHttp's default timeouts apply to this
      // client.
      OkHttpClient mHttpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
      retrofit = new Retrofit.Builder()
                      .baseUrl(url)
                      .addConverterFactory(GsonConverterFactory.create(
                              new GsonBuilder()
                                      .setLenient()
                                      .create()))
                      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                      .client(mHttpClient)
                      .build();
      retrofitInterface = retrofit.create(RetrofitInterface.class);
    }
    return retrofitInterface;
  }

  /**
   * A null or empty URL is ignored. Otherwise the host is recorded and the shared client is
   * rebuilt, and every later wrapper call uses the rebuilt client.
   */
  public static void baseUrlChange(String url) {
    if (!TextUtils.isEmpty(url)) {
      REST_HOST = url;
      getRetrofitApi(url);
    }
  }

  /**
   * Each wrapper forwards its map as query parameters to the matching RetrofitInterface method.
   * Retrofit sends the request only when the returned Observable is subscribed.
   */
  public static Observable<Login> getMobileNumber(HashMap<String, String> map) {
    return getRetrofitApi().getMobileNumber(map);
  }

  public static Observable<MobileOtp> getMobileOtp(HashMap<String, String> map) {
    return getRetrofitApi().getMobileOtp(map);
  }

  public static Observable<UserInfoResponse> getLogin(HashMap<String, String> map) {
    return getRetrofitApi().getLogin(map);
  }

  public static Observable<SportResponseModel> getSportHome(HashMap<String, String> map) {
    return getRetrofitApi().getSportHome(map);
  }

  public static Observable<PlaceResponseModel> getPlaceList(HashMap<String, String> map) {
    return getRetrofitApi().getPlaceList(map);
  }

  public static Observable<PlaceInfoModelResponse> getPlaceInfo(HashMap<String, String> map) {
    return getRetrofitApi().getPlaceInfo(map);
  }

  public static Observable<SportScanResponseModel> getSportScan(HashMap<String, String> map) {
    return getRetrofitApi().getSportScan(map);
  }

  public static Observable<AudioResponse> getSpotAudio(HashMap<String, String> map) {
    return getRetrofitApi().getSpotAudio(map);
  }

  public static Observable<VideoResponse> getSpotVideo(HashMap<String, String> map) {
    return getRetrofitApi().getSpotVideo(map);
  }

  public static Observable<MyVisitResponse> getMyVisit(HashMap<String, String> map) {
    return getRetrofitApi().getMyVisit(map);
  }

  public static Observable<BaseResponseModel> getReportError(HashMap<String, String> map) {
    return getRetrofitApi().getReportError(map);
  }

  public static Observable<BaseResponseModel> getFeedBack(HashMap<String, String> map) {
    return getRetrofitApi().getFeedBack(map);
  }

  public static Observable<BaseResponseModel> getToiletFeedback(HashMap<String, String> map) {
    return getRetrofitApi().getToiletFeedback(map);
  }

  /**
   * This overload sends the same query parameters as the one above, but as a multipart POST that
   * also carries the image parts.
   */
  public static Observable<BaseResponseModel> getToiletFeedback(HashMap<String, String> map, List<MultipartBody.Part> imagesParam) {
    return getRetrofitApi().getToiletFeedback(map, imagesParam);
  }

  public static Observable<QrCodeResponse> getQrCode(HashMap<String, String> map) {
    return getRetrofitApi().getQrCode(map);
  }

  public static Observable<BookTicketResponse> getTicketDetails(HashMap<String, String> map) {
    return getRetrofitApi().getTicketDetails(map);
  }

  public static Observable<PaymentResponse> getBuyTicketResponse(HashMap<String, String> map) {
    return getRetrofitApi().getBuyTicketResponse(map);
  }

  public static Observable<TicketResponse> getSaveTicketInfo(HashMap<String, String> map) {
    return getRetrofitApi().getSaveTicketInfo(map);
  }

  public static Observable<MyBookingResponse> getMyTicketList(HashMap<String, String> map) {
    return getRetrofitApi().getMyTicketList(map);
  }

  public static Observable<TicketResponse> getViewTicket(HashMap<String, String> map) {
    return getRetrofitApi().getViewTicket(map);
  }

  public static Observable<FeedbackSwachhResponse> getFeedbackSwachh(HashMap<String, String> map) {
    return getRetrofitApi().getFeedbackSwachh(map);
  }

}
