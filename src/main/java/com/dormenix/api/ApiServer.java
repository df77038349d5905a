/*
 * Declares the app's REST endpoints for Retrofit to turn into HTTP calls on the client ApiClient
 * builds. Methods returning Observable run through the RxJava 3 adapter when subscribed, and the
 * caller executes or enqueues those returning Call. Most responses are wrapped in BaseResp. The
 * paged reading and note lists and the two search lists use their own envelopes. Raw ResponseBody
 * comes back for downloads, streamed completions, sign-out and the bulk reading report. Every path
 * begins with a slash, so Retrofit resolves it against the host of the base URL and drops any path
 * the base URL has.
 */
package com.dormenix.api;

import com.dormenix.database.category.ReadingDataCategory;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.model.api.AIChatBlobExistenceRequestBody;
import com.dormenix.model.api.AIChatBlobResponse;
import com.dormenix.model.api.AIChatDeleteHistoryRequestBody;
import com.dormenix.model.api.AIChatFeedbackRequestBody;
import com.dormenix.model.api.AIChatModel;
import com.dormenix.model.api.AIChatRecommendationRequestBody;
import com.dormenix.model.api.AIChatRecommendationResponse;
import com.dormenix.model.api.AIChatRequestBody;
import com.dormenix.model.api.AIChatUploadBlobRequestBody;
import com.dormenix.model.api.AISummaryRequestBody;
import com.dormenix.model.api.AddReadingRequestBody;
import com.dormenix.model.api.AssetUploadUrlBody;
import com.dormenix.model.api.AssetUploadUrlResponse;
import com.dormenix.model.api.BaseResp;
import com.dormenix.model.api.CategoryRequestBody;
import com.dormenix.model.api.ChallengeRequestBody;
import com.dormenix.model.api.ConfigModel;
import com.dormenix.model.api.ContentFilterRequestBody;
import com.dormenix.model.api.ContentFilterResponse;
import com.dormenix.model.api.Coupon;
import com.dormenix.model.api.CreateLayoutRequestBody;
import com.dormenix.model.api.FeedBackRequestBody;
import com.dormenix.model.api.FileUploadUrlBody;
import com.dormenix.model.api.FileUploadUrlResponse;
import com.dormenix.model.api.FingerprintRequestBody;
import com.dormenix.model.api.FingerprintResponse;
import com.dormenix.model.api.GetNotesSyncEventResponse;
import com.dormenix.model.api.GetReadingSyncEventResponse;
import com.dormenix.model.api.GetSyncDataListResp;
import com.dormenix.model.api.GetSyncDataListWithNext;
import com.dormenix.model.api.JoinActivityRequestBody;
import com.dormenix.model.api.JoinActivityResponse;
import com.dormenix.model.api.LayoutConfig;
import com.dormenix.model.api.NoteSyncRequestBody;
import com.dormenix.model.api.NoteSyncResponse;
import com.dormenix.model.api.PaperInfoResponse;
import com.dormenix.model.api.PayQueryResponse;
import com.dormenix.model.api.QuotaResponse;
import com.dormenix.model.api.ReadingSyncRequestBody;
import com.dormenix.model.api.ReadingSyncResponse;
import com.dormenix.model.api.ReferenceModel;
import com.dormenix.model.api.RefreshTokenRequestBody;
import com.dormenix.model.api.RegionLayout;
import com.dormenix.model.api.SMSCodeResponse;
import com.dormenix.model.api.SearchChoiceRequestBody;
import com.dormenix.model.api.SearchReadingResponse;
import com.dormenix.model.api.SearchSuggest;
import com.dormenix.model.api.SearchWebResponse;
import com.dormenix.model.api.SemanticRequestBody;
import com.dormenix.model.api.SemanticResponse;
import com.dormenix.model.api.SignInUrlRequestBody;
import com.dormenix.model.api.SignInUrlResponse;
import com.dormenix.model.api.SyncStateResponse;
import com.dormenix.model.api.TranslateRequestBody;
import com.dormenix.model.api.TranslateRequestBodyV2;
import com.dormenix.model.api.TranslateResponse;
import com.dormenix.model.api.TranslationQuotaResponse;
import com.dormenix.model.api.UploadAssetModel;
import com.dormenix.model.api.UserActivitiesResponse;
import com.dormenix.model.api.UserDevicesResponse;
import com.dormenix.model.api.UserIdentitiesResponse;
import com.dormenix.model.api.UserInfoResponse;
import com.dormenix.model.api.UserPhoneTokenRequestBody;
import com.dormenix.model.api.UserPhoneUpdateRequestBody;
import com.dormenix.model.api.UserTokenRequestBody;
import com.dormenix.model.api.UserTokenResponse;
import com.dormenix.model.api.VerifyCodeRequestBody;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface ApiServer {

    @POST("/api/activities")
    Observable<BaseResp<JoinActivityResponse>> joinActivity(@Body JoinActivityRequestBody body);

    @GET("/api/user/pay/coupon_codes")
    Observable<BaseResp<List<Coupon>>> getCouponCodes();

    /**
     * Shares its path with userPhoneSignIn; the body sent and the response type parsed depend on
     * which method is called.
     */
    @POST("/api/auth/sign_in")
    Observable<BaseResp<SignInUrlResponse>> getSignInUrl(@Body SignInUrlRequestBody requestBody);

    @POST("/api/auth/sign_in")
    Observable<BaseResp<UserTokenResponse>> userPhoneSignIn(@Body UserPhoneTokenRequestBody tokenRequestBody);

    @POST("/api/auth/verify_code")
    Call<BaseResp<SMSCodeResponse>> sendSMSVerifyCode(@Body VerifyCodeRequestBody phoneTokenRequestBody);

    @POST("/api/oauth/google/token")
    Observable<BaseResp<UserTokenResponse>> userGoogleSignIn(@Body UserTokenRequestBody tokenRequestBody);

    /**
     * The raw body is returned unparsed, so the caller must close it.
     */
    @GET("/api/auth/sign_out")
    Call<ResponseBody> userSignOut();

    /**
     * A Call, so it can be run synchronously; it goes through the same client, so AuthInterceptor
     * still adds the current session headers to it.
     */
    @POST("/api/auth/refresh_token")
    Call<BaseResp<UserTokenResponse>> refreshToken(@Body RefreshTokenRequestBody body);

    @GET("/api/configs")
    Observable<BaseResp<ConfigModel>> getConfigs();

    @POST("/api/blobs/upload_url")
    Call<BaseResp<FileUploadUrlResponse>> getBlobUploadUrl(@Body FileUploadUrlBody body);

    @POST("/api/assets/upload_url")
    Call<BaseResp<AssetUploadUrlResponse>> getAssetsUploadUrl(@Body AssetUploadUrlBody body);

    @GET("/api/assets/{asset_upload_id}/url")
    Call<BaseResp<UploadAssetModel>> getAssetUrl(@Path("asset_upload_id") String assetId);

    @GET("/api/blobs/{blob_upload_id}")
    @Streaming
    Call<ResponseBody> downloadFileByBlobId(@Path("blob_upload_id") String blobId);

    /**
     * Same streaming rules as the blob download, keyed by share ID.
     */
    @GET("/api/shares/{share_id}/blob")
    @Streaming
    Call<ResponseBody> downloadFileByShareId(@Path("share_id") String shareId);

    @POST("/api/content/filter")
    Observable<BaseResp<ContentFilterResponse>> contentFilter(@Body ContentFilterRequestBody contentFilterRequestBody);

    /**
     * Streams the completion as a raw body instead of parsing JSON; createAIChat posts to the same
     * path with a chat body.
     */
    @POST("/api/writings/completion")
    @Streaming
    Observable<ResponseBody> createAISummary(@Body AISummaryRequestBody requestBody);

    @POST("/api/writings/completion")
    @Streaming
    Observable<ResponseBody> createAIChat(@Body AIChatRequestBody requestBody);

    @POST("/api/writings/blob/existence")
    Call<BaseResp<List<AIChatBlobResponse>>> checkBlobExistence(@Body AIChatBlobExistenceRequestBody requestBody);

    @POST("/api/writings/blob/upload")
    Call<BaseResp<AIChatBlobResponse>> uploadWritingBlob(@Body AIChatUploadBlobRequestBody requestBody);

    /**
     * A null readingsId omits the reading_id parameter, because Retrofit skips null query values.
     */
    @GET("/api/writings/qa/histories")
    Observable<BaseResp<List<AIChatModel>>> getAIChatHistories(@Query("reading_id") String readingsId);

    @HTTP(method = "DELETE", path = "/api/writings/qa/histories", hasBody = true)
    Observable<BaseResp<String>> deleteHistories(@Body AIChatDeleteHistoryRequestBody requestBody);

    @POST("/api/writings/qa/feedbacks")
    Observable<BaseResp<String>> feedbackAIChat(@Body AIChatFeedbackRequestBody requestBody);

    @POST("/api/writings/qa/recommendations")
    Observable<BaseResp<AIChatRecommendationResponse>> getAIChatRecommendations(@Body AIChatRecommendationRequestBody requestBody);

    /**
     * The fixed query values, including type given twice, are sent on every call.
     */
    @GET("/api/user/reading_tags?format=list&type=zotero_category&type=user_category")
    Call<BaseResp<List<ReadingDataCategory>>> getCategories();

    @GET("/api/user/qa_quota")
    Call<BaseResp<QuotaResponse>> getAIChatQuota();

    @GET("/api/user/layout_quota")
    Call<BaseResp<QuotaResponse>> getLayoutQuota();

    @GET("/api/user")
    Call<BaseResp<UserInfoResponse>> getUserInfo();

    /**
     * Uses the raw BaseResp type, so Gson is given no payload type.
     */
    @POST("/api/readings")
    Call<BaseResp> addReading(@Body AddReadingRequestBody body);

    /**
     * Takes a prebuilt OkHttp RequestBody, which Retrofit passes through unconverted, so the
     * caller chooses the bytes and media type.
     */
    @POST("/api/shares")
    Call<BaseResp<PaperInfoResponse>> getShareInfo(@Body RequestBody body);

    /**
     * Gson serialises the map as a JSON object of its string keys and values.
     */
    @POST("/api/shares/ref/meta")
    Observable<BaseResp<ReferenceModel>> getReferenceModel(@Body HashMap<String, String> requestBody);

    /**
     * The fixed X-Api-Version header selects v3 here and on the other layout endpoints; a null
     * layoutId drops that query parameter.
     */
    @GET("/api/shares/{share_id}/layout")
    @Headers({"X-Api-Version: v3"})
    Call<BaseResp<RegionLayout>> getShareLayout(@Path("share_id") String shareId, @Query("layout_id") String layoutId);

    @GET("/api/shares/layouts/configs")
    @Headers({"X-Api-Version: v3"})
    Call<BaseResp<LayoutConfig>> getLayoutConfigs();

    @POST("/api/shares/{share_id}/layouts")
    @Headers({"X-Api-Version: v3"})
    Call<BaseResp<RegionLayout>> createShareLayouts(@Path("share_id") String shareId, @Body CreateLayoutRequestBody body);

    @POST("/api/shares/hash/challenge")
    Call<BaseResp<PaperInfoResponse>> challenge(@Body ChallengeRequestBody challengeRequestBody);

    @POST("/api/shares/hash/fingerprint")
    Call<BaseResp<FingerprintResponse>> fingerprint(@Body FingerprintRequestBody fingerprintRequestBody);

    @POST("/api/feedbacks/ec")
    Call<BaseResp> feedBacks(@Body FeedBackRequestBody feedBackRequestBody);

    /**
     * Each element of fields becomes its own f parameter, e.g. ["title","year"] gives
     * f=title&f=year; an empty list adds none.
     */
    @GET("/api/search/readings/completes")
    Observable<BaseResp<List<SearchSuggest>>> getSearchSuggestList(@Query("q") String keywords, @Query("f") List<String> fields);

    /**
     * page and size are primitives, so they are always sent; results come in GetSyncDataListResp
     * rather than BaseResp.
     */
    @GET("/api/search/readings")
    Observable<GetSyncDataListResp<List<SearchReadingResponse>>> searchReadingList(@Query("q") String keywords, @Query("f") List<String> fields, @Query("page") int page, @Query("size") int size);

    /**
     * Cursor-style paging: a null next is left out of the query, while size is always sent.
     */
    @GET("/api/user/readings")
    Call<GetSyncDataListWithNext<List<ReadingData>>> getReadingList(@Query("next") String next, @Query("size") int size, @Query("sort") String sort, @Query("order") String order);

    @POST("/api/user/reading_tags")
    Call<BaseResp<Void>> updateCategory(@Body CategoryRequestBody requestBody);

    /**
     * Same paging parameters as getReadingList, returning notes.
     */
    @GET("/api/user/notes")
    Call<GetSyncDataListWithNext<List<NoteData>>> getNoteList(@Query("next") String next, @Query("size") int size, @Query("sort") String sort, @Query("order") String order);

    /**
     * Marked deprecated; translateTextV2 posts to the same path with a v2 version header and the
     * V2 body.
     */
    @Deprecated
    @POST("/api/readings/{reading_id}/translation")
    Call<BaseResp<TranslateResponse>> translateText(@Path("reading_id") String readingId, @Body TranslateRequestBody translateRequestBody);

    @POST("/api/readings/{reading_id}/translation")
    @Headers({"X-Api-Version: v2"})
    Call<BaseResp<TranslateResponse>> translateTextV2(@Path("reading_id") String readingId, @Body TranslateRequestBodyV2 translateRequestBody);

    @GET("/api/nut/pay/query")
    Observable<BaseResp<PayQueryResponse>> queryNutstorePayStatus(@Query("pay_context") String payContext);

    /**
     * pay_mode=payment is fixed in the path, and pay_context is appended after it.
     */
    @GET("/api/pay/query?pay_mode=payment")
    Observable<BaseResp<PayQueryResponse>> queryPayStatus(@Query("pay_context") String payContext);

    @GET("/api/user/translation_quota")
    Call<BaseResp<TranslationQuotaResponse>> getUserTranslationQuota();

    /**
     * A null last_event_id or last_event_at is left out of the query.
     */
    @GET("/api/sync/state")
    Call<BaseResp<SyncStateResponse>> getSyncState(@Query("data_type") String type, @Query("last_event_id") String lastEventId, @Query("last_event_at") String lastEventAt);

    /**
     * This GET and the PUT below share the path and the fixed data_type, differing in verb and in
     * the body sent.
     */
    @GET("/api/sync/events?data_type=note")
    Observable<BaseResp<GetNotesSyncEventResponse>> getNoteDataEvents(@Query("last_event_id") String lastEventId, @Query("last_event_at") String lastEventAt);

    @PUT("/api/sync/events?data_type=note")
    Call<BaseResp<NoteSyncResponse>> syncNoteDataEvents(@Query("last_event_id") String lastEventId, @Query("last_event_at") String lastEventAt, @Body NoteSyncRequestBody requestBody);

    /**
     * Reading-list counterpart of the note sync pair above, with data_type fixed to reading.
     */
    @GET("/api/sync/events?data_type=reading")
    Observable<BaseResp<GetReadingSyncEventResponse>> getReadingListEvents(@Query("last_event_id") String lastEventId, @Query("last_event_at") String lastEventAt);

    @PUT("/api/sync/events?data_type=reading")
    Call<BaseResp<ReadingSyncResponse>> syncReadingListEvents(@Query("last_event_id") String lastEventId, @Query("last_event_at") String lastEventAt, @Body ReadingSyncRequestBody requestBody);

    @POST("/api/proxies/semantic")
    Call<BaseResp<SemanticResponse>> searchBySemantic(@Body SemanticRequestBody semanticRequestBody);

    @Headers({"Content-Type: application/octet-stream", "Accept: application/json", "X-Encrypt-Version: v1"})
    @POST("/api/shares/read/bulk")
    Call<ResponseBody> reportReadingRecords(@Header("X-Encrypt-Key") String encryptKey, @Body RequestBody body);

    @PUT("/api/search/{search_id}/choices")
    Call<BaseResp<String>> reportSearchChoices(@Path("search_id") String searchId, @Body SearchChoiceRequestBody requestBody);

    /**
     * Web results arrive in the same GetSyncDataListResp envelope as the reading search.
     */
    @GET("/api/search/internet")
    Observable<GetSyncDataListResp<List<SearchWebResponse>>> searchInternet(@Query("q") String keywords);

    @GET("/api/activities/{type}")
    Observable<BaseResp<UserActivitiesResponse>> getUserActivities(@Path("type") String type);

    @GET("/api/user/devices")
    Observable<BaseResp<List<UserDevicesResponse>>> getUserDevices();

    @GET("/api/user/identities")
    Call<BaseResp<List<UserIdentitiesResponse>>> getUserIdentities();

    /**
     * Raw BaseResp again, so no payload type is bound.
     */
    @DELETE("/api/user/identities/{identity_id}")
    Observable<BaseResp> deleteUserIdentity(@Path("identity_id") String identityId);

    @POST("/api/user/phone")
    Observable<BaseResp<UserInfoResponse>> updateUserPhone(@Body UserPhoneUpdateRequestBody requestBody);
}
