/*
 * Declares the backend endpoints for Retrofit, mapping each one to a path relative to the base URL
 * and to a Gson-parsed model wrapped in an RxJava Observable. Every method but one is a GET whose
 * parameters all travel in the query string from a map. The exception is the multipart POST to
 * fms_feedback, which adds image parts to the body. RestApiCalls creates the implementation and
 * forwards its static calls to it.
 */
package com.dalnerex.whatsthat.network.retrofit;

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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface RetrofitInterface {

    /**
     * QueryMap turns each map entry into a query parameter, so every value appears in the request
     * URL and in BODY-level logs. Retrofit rejects a map with null keys or values.
     */
    @GET("send_otp")
    Observable<Login> getMobileNumber(@QueryMap Map<String, String> map);

    @GET("check_otp")
    Observable<MobileOtp> getMobileOtp(@QueryMap Map<String, String> map);

    @GET("login")
    Observable<UserInfoResponse> getLogin(@QueryMap Map<String, String> map);

    @GET("dashboard")
    Observable<SportResponseModel> getSportHome(@QueryMap Map<String, String> map);

    /**
     * This method and getSportHome call the same dashboard path and differ only in the model Gson
     * parses the answer into.
     */
    @GET("dashboard")
    Observable<PlaceResponseModel> getPlaceList(@QueryMap Map<String, String> map);

    @GET("place_info")
    Observable<PlaceInfoModelResponse> getPlaceInfo(@QueryMap Map<String, String> map);

    @GET("scan_spot")
    Observable<SportScanResponseModel> getSportScan(@QueryMap Map<String, String> map);

    @GET("all_audios")
    Observable<AudioResponse> getSpotAudio(@QueryMap Map<String, String> map);

    @GET("all_videos")
    Observable<VideoResponse> getSpotVideo(@QueryMap Map<String, String> map);

    @GET("my_visits")
    Observable<MyVisitResponse> getMyVisit(@QueryMap Map<String, String> map);

    @GET("report_error")
    Observable<BaseResponseModel> getReportError(@QueryMap Map<String, String> map);

    @GET("feedback")
    Observable<BaseResponseModel> getFeedBack(@QueryMap Map<String, String> map);

    /**
     * The GET and POST overloads share the fms_feedback path. The Java signature decides which
     * request is sent: passing the image list selects the multipart POST.
     */
    @GET("fms_feedback")
    Observable<BaseResponseModel> getToiletFeedback(@QueryMap Map<String, String> map);

    /**
     * Multipart makes the body multipart/form-data, and each MultipartBody.Part in the list
     * becomes one part, while the map still goes into the query string.
     */
    @Multipart
    @POST("fms_feedback")
    Observable<BaseResponseModel> getToiletFeedback(@QueryMap Map<String, String> map, @Part List<MultipartBody.Part> imagesParam);

    @GET("get_qrcode")
    Observable<QrCodeResponse> getQrCode(@QueryMap Map<String, String> map);

    @GET("get_ticket_details")
    Observable<BookTicketResponse> getTicketDetails(@QueryMap Map<String, String> map);

    @GET("buy_ticket")
    Observable<PaymentResponse> getBuyTicketResponse(@QueryMap Map<String, String> map);

    @GET("save_ticket")
    Observable<TicketResponse> getSaveTicketInfo(@QueryMap Map<String, String> map);

    @GET("my_tickets")
    Observable<MyBookingResponse> getMyTicketList(@QueryMap Map<String, String> map);

    @GET("view_ticket")
    Observable<TicketResponse> getViewTicket(@QueryMap Map<String, String> map);

    @GET("fms_get_spot_factors")
    Observable<FeedbackSwachhResponse> getFeedbackSwachh(@QueryMap Map<String, String> map);

}
