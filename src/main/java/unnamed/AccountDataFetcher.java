/*
 * Runs one authenticated account request as the body of a Kotlin suspend lambda and returns the
 * outcome as a boxed result. create copies the job for a new continuation and keeps the client and
 * token; invoke calls create and then runs invokeSuspend on the copy with Unit. invokeSuspend asks
 * AccountApi.checkAccess first. It then builds the request through TeamPlayClient, runs it
 * synchronously on client.httpClient, reads the status and body, closes the response and maps the
 * outcome. A non-200 status, an IOException or any other Exception each becomes an ApiError
 * failure, while CancellationException is rethrown.
 */
package unnamed;

import android.content.Context;

import com.example.teamplayer.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One class serves three fetches chosen by label: 0 loads playlists, 1 the profile, anything else
 * sales. Each request sends accessToken as the v3_at cookie against client.baseUrl. The client is
 * the account API (AccountApi); ApiSession runs these jobs with withContext on the IO dispatcher.
 */
public final class AccountDataFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    // 0: playlists, 1: profile, any other value: sales
    public final int label;
    /**
     * The token goes into the cookie exactly as given, joined to "v3_at=" by string concatenation
     * with no encoding.
     */
    public final String accessToken;
    /**
     * Supplies the base URL, the OkHttp client that runs the call, and the Android context that
     * formats the error texts.
     */
    public final AccountApi client;

    /**
     * Arity 2 matches Function2, which takes the scope and the continuation. The parameters come
     * in the order label, continuation, client, token.
     */
    public AccountDataFetcher(int i, Continuation continuation, AccountApi teamPlayerClient, String str) {
        super(2, continuation);
        this.label = i;
        this.client = teamPlayerClient;
        this.accessToken = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored. Any label other than 0 or 1 becomes 2: a fetcher built
        // with label 5 yields copies with label 2, which still take the sales branch.
        switch (this.label) {
            case 0:
                String str = this.accessToken;
                return new AccountDataFetcher(0, continuation, this.client, str);
            case 1:
                String str2 = this.accessToken;
                return new AccountDataFetcher(1, continuation, this.client, str2);
            default:
                String str3 = this.accessToken;
                return new AccountDataFetcher(2, continuation, this.client, str3);
        }
    }

    /**
     * The casts throw ClassCastException on wrong argument types. All three branches do the same
     * thing: make a new instance through create and run invokeSuspend on it with Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.label;
        CoroutineScope coroutineScope2 = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                AccountDataFetcher fetcher = (AccountDataFetcher) create(coroutineScope2, continuation);
                Unit unit = Unit.INSTANCE;
                return fetcher.invokeSuspend(unit);
            case 1:
                AccountDataFetcher fetcher2 = (AccountDataFetcher) create(coroutineScope2, continuation);
                Unit unit2 = Unit.INSTANCE;
                return fetcher2.invokeSuspend(unit2);
            default:
                AccountDataFetcher fetcher3 = (AccountDataFetcher) create(coroutineScope2, continuation);
                Unit unit3 = Unit.INSTANCE;
                return fetcher3.invokeSuspend(unit3);
        }
    }

    /**
     * Each branch returns early when checkAccess gives a non-null result, returning that boxed
     * Result. Otherwise it makes one request and always returns a boxed Result holding either the
     * parsed data or a failure.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Object resultValue;
        int label = this.label;
        String str = this.accessToken;
        AccountApi teamPlayerClient = this.client;
        switch (label) {
            case 0:
                // obj is the value the coroutine resumes with, which is Unit when called from
                // invoke. If obj is a failed Result, its exception is thrown before any request is
                // made.
                ResultKt.throwOnFailure(obj);
                Object resultCheckAuth = AccountApi.checkAccess(teamPlayerClient);
                if (resultCheckAuth != null) {
                    resultValue = resultCheckAuth;
                    return resultValue;
                } else {
                    try {
                        TeamPlayClient teamPlayClient = new TeamPlayClient();
                        // The path is appended by plain concatenation, so a baseUrl ending in "/"
                        // produces "//v3/playlists".
                        teamPlayClient.setUrl(teamPlayerClient.baseUrl + "/v3/playlists");
                        teamPlayClient.addHeader("Cookie", "v3_at=" + str);
                        teamPlayClient.reset();
                        Request taskBuildRequest = teamPlayClient.buildRequest();
                        // execute() blocks the current thread until the server answers. It throws
                        // IOException on connection failure, and that exception lands in the
                        // IOException catch below.
                        Response httpResponseExecute = teamPlayerClient.httpClient.newCall(taskBuildRequest).execute();
                        int iIntValue;
                        String strR;
                        // The status and body are read in their own try so that on any failure the
                        // response and the error reach closeFinally before the error is rethrown. A
                        // missing body reads as "".
                        try {
                            int i = httpResponseExecute.code();
                            // Boxing and then unboxing gives back the same int, so iIntValue is
                            // the status code.
                            iIntValue = new Integer(i).intValue();
                            ResponseBody responseBody = httpResponseExecute.body();
                            // string() reads the whole body into memory. An IOException during the
                            // read is rethrown by the inner catch after the response is closed,
                            // and the outer catches then classify it.
                            strR = responseBody != null ? responseBody.string() : "";
                        } catch (Throwable readError) {
                            CloseableKt.closeFinally(httpResponseExecute, readError);
                            throw readError;
                        }
                        // Reached only when both the status and the body were read. The body is
                        // already consumed, so the response is closed before the outcome is
                        // mapped.
                        httpResponseExecute.close();
                        // Only exactly 200 counts as success, and the body is not parsed
                        // otherwise. A 204, for example, returns a failure with code 204.
                        if (iIntValue != 200) {
                            // The status is the format argument, so a 404 puts 404 into the
                            // error_playlists_load text.
                            String string = teamPlayerClient.context.getString(R.string.error_playlists_load, new Integer(iIntValue));
                            // getClass() throws NullPointerException if the string is null, so
                            // ApiError never gets a null message; the same check appears below.
                            string.getClass();
                            // The ApiError keeps the HTTP status, the key playlists_error and the
                            // text. createFailure turns it into a failed Result value, which
                            // ResultBox.of boxes.
                            Object errorResult = ResultKt.createFailure(new ApiError(iIntValue, "playlists_error", string));
                            return ResultBox.of(errorResult);
                        }
                        // Anything parsePlaylists throws, other than IOException or
                        // CancellationException, is caught as Exception and becomes parse_error.
                        Object playlists = ResponseParser.parsePlaylists(strR);
                        resultValue = playlists;
                    } catch (CancellationException cancellation) {
                        throw cancellation;
                    } catch (IOException e) {
                        String message = e.getMessage();
                        new StringBuilder("getPlaylists: IOException: ").append(message);
                        Context context = teamPlayerClient.context;
                        String localizedMessage = e.getLocalizedMessage();
                        // A null localized message becomes "", so an IOException with no message
                        // formats error_network with an empty detail.
                        localizedMessage = localizedMessage == null ? "" : localizedMessage;
                        String string2 = context.getString(R.string.error_network, localizedMessage);
                        string2.getClass();
                        // The code is 0 even when a status was read. For example, a 200 whose body
                        // read fails with IOException also ends here, because the status from the
                        // inner try is dropped.
                        Object errorResult2 = ResultKt.createFailure(new ApiError(0, "network_error", string2));
                        resultValue = errorResult2;
                    } catch (Exception e2) {
                        String message2 = e2.getMessage();
                        new StringBuilder("getPlaylists: Exception: ").append(message2);
                        Context context2 = teamPlayerClient.context;
                        String localizedMessage2 = e2.getLocalizedMessage();
                        localizedMessage2 = localizedMessage2 == null ? "" : localizedMessage2;
                        String string3 = context2.getString(R.string.error_parse_detail, localizedMessage2);
                        string3.getClass();
                        Object errorResult3 = ResultKt.createFailure(new ApiError(0, "parse_error", string3));
                        resultValue = errorResult3;
                    }
                    // Boxes either the parsed playlists on success or the failure from one of the
                    // two catches.
                    return ResultBox.of(resultValue);
                }
            case 1:
                ResultKt.throwOnFailure(obj);
                Object resultCheckAuth2 = AccountApi.checkAccess(teamPlayerClient);
                if (resultCheckAuth2 != null) {
                    resultValue = resultCheckAuth2;
                    return resultValue;
                } else {
                    try {
                        TeamPlayClient teamPlayClient2 = new TeamPlayClient();
                        teamPlayClient2.setUrl(teamPlayerClient.baseUrl + "/v3/profile");
                        teamPlayClient2.addHeader("Cookie", "v3_at=" + str);
                        teamPlayClient2.reset();
                        Request taskBuildRequest2 = teamPlayClient2.buildRequest();
                        Response httpResponseExecute2 = teamPlayerClient.httpClient.newCall(taskBuildRequest2).execute();
                        int iIntValue2;
                        String strR2;
                        try {
                            int i2 = httpResponseExecute2.code();
                            iIntValue2 = new Integer(i2).intValue();
                            ResponseBody responseBody2 = httpResponseExecute2.body();
                            strR2 = responseBody2 != null ? responseBody2.string() : "";
                        } catch (Throwable readError2) {
                            CloseableKt.closeFinally(httpResponseExecute2, readError2);
                            throw readError2;
                        }
                        httpResponseExecute2.close();
                        // The profile error text does not include the status number, but the ApiError
                        // still keeps it as the code.
                        if (iIntValue2 != 200) {
                            new StringBuilder("getProfile: failure status=").append(iIntValue2);
                            Object errorResult4 = ResultKt.createFailure(new ApiError(iIntValue2, "profile_error", teamPlayerClient.context.getString(R.string.error_profile_load)));
                            return ResultBox.of(errorResult4);
                        }
                        // A failure in parseProfile takes the same parse_error path as below.
                        Object profile = ResponseParser.parseProfile(strR2);
                        resultValue = profile;
                    } catch (CancellationException cancellation2) {
                        throw cancellation2;
                    } catch (IOException e3) {
                        String message3 = e3.getMessage();
                        new StringBuilder("getProfile: failure IOException: ").append(message3);
                        // Unlike the playlists branch, the network text here carries no exception
                        // detail, since error_network_short is formatted with no argument.
                        Object errorResult5 = ResultKt.createFailure(new ApiError(0, "network_error", teamPlayerClient.context.getString(R.string.error_network_short)));
                        resultValue = errorResult5;
                    } catch (Exception e4) {
                        String message4 = e4.getMessage();
                        new StringBuilder("getProfile: failure Exception: ").append(message4);
                        // Every failure that is not an IOException, including a malformed body,
                        // gives the same error_parse text and code 0.
                        Object errorResult6 = ResultKt.createFailure(new ApiError(0, "parse_error", teamPlayerClient.context.getString(R.string.error_parse)));
                        resultValue = errorResult6;
                    }
                    return ResultBox.of(resultValue);
                }
            default:
                ResultKt.throwOnFailure(obj);
                Object resultCheckAuth3 = AccountApi.checkAccess(teamPlayerClient);
                if (resultCheckAuth3 != null) {
                    resultValue = resultCheckAuth3;
                    return resultValue;
                } else {
                    try {
                        TeamPlayClient teamPlayClient3 = new TeamPlayClient();
                        teamPlayClient3.setUrl(teamPlayerClient.baseUrl + "/v3/sales");
                        teamPlayClient3.addHeader("Cookie", "v3_at=" + str);
                        teamPlayClient3.reset();
                        Request taskBuildRequest3 = teamPlayClient3.buildRequest();
                        Response httpResponseExecute3 = teamPlayerClient.httpClient.newCall(taskBuildRequest3).execute();
                        int iIntValue3;
                        String strR3;
                        try {
                            int i3 = httpResponseExecute3.code();
                            iIntValue3 = new Integer(i3).intValue();
                            ResponseBody responseBody3 = httpResponseExecute3.body();
                            strR3 = responseBody3 != null ? responseBody3.string() : "";
                        } catch (Throwable readError3) {
                            CloseableKt.closeFinally(httpResponseExecute3, readError3);
                            throw readError3;
                        }
                        httpResponseExecute3.close();
                        if (iIntValue3 != 200) {
                            new StringBuilder("getSales: failure status=").append(iIntValue3);
                            // As in the profile branch, the status is not part of the text but
                            // stays in the ApiError code.
                            String string4 = teamPlayerClient.context.getString(R.string.error_packages_load);
                            string4.getClass();
                            Object errorResult7 = ResultKt.createFailure(new ApiError(iIntValue3, "sales_error", string4));
                            return ResultBox.of(errorResult7);
                        }
                        // A body with no top-level "data" object throws JSONException and becomes
                        // parse_error. A missing or non-array "sales" yields an empty list
                        // instead. For example, {} fails, but {"data":{}} succeeds with no sales.
                        JSONArray jSONArrayOptJSONArray = new JSONObject(strR3).getJSONObject("data").optJSONArray("sales");
                        if (jSONArrayOptJSONArray == null) {
                            jSONArrayOptJSONArray = new JSONArray();
                        }
                        ArrayList arrayList2 = new ArrayList();
                        int length = jSONArrayOptJSONArray.length();
                        // Any element that is not an object makes getJSONObject throw. The whole
                        // call then fails with parse_error, and no partial list is returned.
                        for (int i4 = 0; i4 < length; i4++) {
                            JSONObject jSONObject = jSONArrayOptJSONArray.getJSONObject(i4);
                            // "options" is optional, and a sale without it gets an empty list.
                            JSONArray jSONArrayOptJSONArray2 = jSONObject.optJSONArray("options");
                            ArrayList arrayList3 = new ArrayList();
                            if (jSONArrayOptJSONArray2 != null) {
                                int length2 = jSONArrayOptJSONArray2.length();
                                for (int i5 = 0; i5 < length2; i5++) {
                                    String string5 = jSONArrayOptJSONArray2.getString(i5);
                                    string5.getClass();
                                    arrayList3.add(string5);
                                }
                            }
                            // Missing fields fall back to defaults: numbers to 0, text to "" and
                            // autoRenewEligible to false. For example, {"saleId":7} becomes
                            // SaleInfo(7, 0, "", "", "", "", "", 0, 0, [], 0, false). salePrice is
                            // read as text, not as a number.
                            arrayList2.add(new SaleInfo(jSONObject.optLong("saleId", 0L), jSONObject.optLong("packageId", 0L), Objects.requireNonNull(jSONObject.optString("packageName", "")), Objects.requireNonNull(jSONObject.optString("fromDate", "")), Objects.requireNonNull(jSONObject.optString("toDate", "")), Objects.requireNonNull(jSONObject.optString("status", "")), Objects.requireNonNull(jSONObject.optString("salePrice", "")), jSONObject.optInt("saleLen", 0), jSONObject.optInt("saleLeft", 0), arrayList3, jSONObject.optInt("autoRenew", 0), jSONObject.optBoolean("autoRenewEligible", false)));
                        }
                        // The list keeps the order of the JSON array.
                        resultValue = arrayList2;
                    } catch (CancellationException cancellation3) {
                        throw cancellation3;
                    } catch (IOException e5) {
                        String message5 = e5.getMessage();
                        new StringBuilder("getSales: failure IOException: ").append(message5);
                        Object errorResult8 = ResultKt.createFailure(new ApiError(0, "network_error", teamPlayerClient.context.getString(R.string.error_network_short)));
                        resultValue = errorResult8;
                    } catch (Exception e6) {
                        String message6 = e6.getMessage();
                        new StringBuilder("getSales: failure Exception: ").append(message6);
                        Object errorResult9 = ResultKt.createFailure(new ApiError(0, "parse_error", teamPlayerClient.context.getString(R.string.error_parse)));
                        resultValue = errorResult9;
                    }
                    return ResultBox.of(resultValue);
                }
        }
    }
}
