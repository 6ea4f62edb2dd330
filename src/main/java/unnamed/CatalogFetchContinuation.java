/*
 * Runs one of two authenticated catalog requests in a coroutine and turns the reply into a result.
 * Kind 0 loads /v3/packages into a sorted list of ServicePackage; any other kind loads
 * /v3/fund/payment-systems into a Metadata3 of payment types and usable payment systems. invoke
 * copies the lambda through create and runs invokeSuspend at once. Each branch builds the request
 * on a fresh TeamPlayClient, sends it through the client's OkHttpClient, reads the status and
 * body, closes the response, then parses the JSON. Network and parse errors come back as ApiError
 * failures instead of being thrown, while cancellation is rethrown.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.example.teamplayer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class CatalogFetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * 0 selects the packages request and every other value selects payment systems; create keeps
     * this split by copying the kind as 0 or 1.
     */
    public final int kind;
    public final TeamPlayClient client;
    /**
     * Access token, sent as the v3_at cookie on both requests.
     */
    public final String token;

    public CatalogFetchContinuation(TeamPlayClient teamPlayClient, String str,
                                    Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.client = teamPlayClient;
        this.token = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope2 = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.kind) {
            case 0:
                // Both kinds do the same thing: a fresh copy bound to the given continuation runs
                // the body with Unit as its resume value.
                return ((CatalogFetchContinuation) create(coroutineScope2, continuation)).invokeSuspend(Unit.INSTANCE);

            default:
                return ((CatalogFetchContinuation) create(coroutineScope2, continuation)).invokeSuspend(Unit.INSTANCE);
        }

    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new CatalogFetchContinuation(this.client, this.token, continuation, 0);
            default:
                return new CatalogFetchContinuation(this.client, this.token, continuation, 1);
        }

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        switch (this.kind) {
            case 0: {
                TeamPlayClient server0 = this.client;

                // Rethrows if the coroutine was resumed with a failure, before any request is
                // made.
                ResultKt.throwOnFailure(obj);
                try {
                    TeamPlayClient request = new TeamPlayClient();
                    request.setUrl(((String) server0.settings).concat("/v3/packages"));
                    String headerName = "Cookie";

                    request.addHeader(headerName, "v3_at=" + this.token);

                    request.reset();
                    Request task = request.buildRequest();

                    Call call = ((OkHttpClient) server0.engine).newCall(task);
                    // execute is OkHttp's synchronous call and blocks the current thread until the
                    // reply arrives.
                    Response response = call.execute();

                    Object codeObj;
                    String str;
                    // Status and body are read inside their own guard. If reading fails,
                    // closeFinally closes the response, and the exception then reaches the outer
                    // catch as a network_error.
                    try {
                        int code = response.code();
                        codeObj = new Integer(code);
                        ResponseBody body = response.body();
                        // A missing body counts as empty text, which the JSON parse below rejects,
                        // so it ends as network_error.
                        str = body != null ? body.string() : "";
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(response, e);
                        throw e;
                    }

                    response.close();
                    int code2 = ((Integer) codeObj).intValue();
                    // Any status other than 200 becomes an ApiError with that status and the
                    // packages_error key, and the body is not parsed.
                    if (code2 != 200) {
                        return ResultBox.of(ResultKt.createFailure(new ApiError(code2, "packages_error",
                                Objects.requireNonNull(((Context) server0.owner).getString(R.string.error_packages_load)))));
                    }

                    JSONObject data = new JSONObject(str).optJSONObject("data");
                    JSONArray packages;
                    // A missing data object or pkgs array gives an empty list instead of a
                    // failure.
                    if (data == null || (packages = data.optJSONArray("pkgs")) == null) {
                        packages = new JSONArray();
                    }
                    ArrayList list = new ArrayList();
                    int cnt = packages.length();
                    for (int i = 0; i < cnt; i++) {
                        JSONObject value = packages.getJSONObject(i);
                        // Absent fields fall back to id 0, an empty name and price 0.0.
                        list.add(new ServicePackage(value.optLong("packageId", 0L),
                                Objects.requireNonNull(value.optString("packageName", "")),
                                value.optDouble("packagePrice", 0.0)));
                    }
                    if (list.size() > 1) {
                        CollectionsKt.sortWith(list, new IndexedComparator(7));
                    }
                    result = list;

                } catch (CancellationException ce) {
                    throw ce;
                } catch (Exception e) {
                    String msg = e.getMessage();
                    new StringBuilder("getAvailablePackages: ").append(msg);
                    result = ResultKt.createFailure(new ApiError(0, "network_error",
                            Objects.requireNonNull(((Context) server0.owner).getString(R.string.error_network_short))));

                }
                return ResultBox.of(result);
            }

            default: {
                TeamPlayClient server = this.client;

                ResultKt.throwOnFailure(obj);
                try {
                    TeamPlayClient request = new TeamPlayClient();
                    request.setUrl(((String) server.settings).concat("/v3/fund/payment-systems"));
                    String headerName = "Cookie";

                    request.addHeader(headerName, "v3_at=" + this.token);

                    request.reset();
                    Request task = request.buildRequest();

                    Call call = ((OkHttpClient) server.engine).newCall(task);
                    Response response = call.execute();

                    Object codeObj;
                    String str;
                    try {
                        int code = response.code();
                        codeObj = new Integer(code);
                        ResponseBody body = response.body();
                        str = body != null ? body.string() : "";
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(response, e);
                        throw e;
                    }

                    response.close();
                    // This branch does not check the status: a non-200 reply is parsed like any
                    // other, and its code only appears in the result when data is missing.
                    int code2 = ((Integer) codeObj).intValue();
                    JSONObject data = new JSONObject(str).optJSONObject("data");
                    // A reply without data gives no_data with the received status; for example, a
                    // 401 whose body is {} yields an ApiError with 401 and no_data.
                    if (data == null) {
                        return ResultBox.of(ResultKt.createFailure(new ApiError(code2, "no_data",
                                Objects.requireNonNull(((Context) server.owner).getString(R.string.error_no_data)))));
                    }
                    JSONArray types = data.optJSONArray("types");
                    if (types == null)
                        types = new JSONArray();

                    JSONArray systems = data.optJSONArray("systems");
                    if (systems == null)
                        systems = new JSONArray();
                    int cnt = types.length();
                    IntRange range = MathUtils.until(0, cnt);

                    ArrayList list = new ArrayList(CollectionUtils.sizeOrDefault(range));
                    Iterator iter = range.iterator();

                    while (((IntIterator) iter).hasNext()) {
                        JSONObject value = types.getJSONObject(((IntIterator) iter).nextInt());
                        // A missing typeId or displayOrder reads as 0, and missing names read as
                        // empty text.
                        list.add(new PaymentType(value.optLong("typeId"),
                                Objects.requireNonNull(value.optString("typeNameRU", "")),
                                Objects.requireNonNull(value.optString("typeNameEN", "")),
                                value.optLong("displayOrder")));

                    }
                    int cnt2 = systems.length();
                    IntRange range2 = MathUtils.until(0, cnt2);
                    ArrayList collection = new ArrayList();
                    Iterator iter2 = range2.iterator();

                    while (((IntIterator) iter2).hasNext()) {
                        JSONObject system = systems.getJSONObject(((IntIterator) iter2).nextInt());
                        // A system is kept only when isHidden is not 1 and acceptStatus is 1. For
                        // example, isHidden 0 with acceptStatus 1 is kept, while a system with no
                        // acceptStatus reads 0 and is dropped. Missing limits default to currency
                        // USD, convertPercent 0, a minimum of 0.1 and a maximum of 10000.0.
                        Object payment =

                                system.optInt("isHidden", 0) != 1 && system.optInt("acceptStatus", 0) == 1
                                        ? new Metadata2(system.optLong("psId"),
                                        Objects.requireNonNull(system.optString("psName", "")),
                                        Objects.requireNonNull(system.optString("psCurrency", "USD")),
                                        system.optDouble("convertPercent", 0.0),
                                        system.optDouble("minPayAmount", 0.1),
                                        system.optDouble("maxPayAmount", 10000.0),
                                        Objects.requireNonNull(system.optString("psAccount", "")),
                                        Objects.requireNonNull(system.optString("payAmounts", "")),
                                        Objects.requireNonNull(system.optString("networks", "")),
                                        system.optLong("typeId"),
                                        system.optLong("displayOrder"))

                                        : null;
                        if (payment != null)
                            collection.add(payment);

                    }
                    // Types keep their JSON order; only the systems list is filtered.
                    result = new Metadata3(list, collection);
                } catch (CancellationException ce) {
                    throw ce;

                } catch (Exception e) {
                    String msg = e.getMessage();
                    new StringBuilder("getPaymentSystems: ").append(msg);
                    result = ResultKt.createFailure(new ApiError(0, "network_error",
                            Objects.requireNonNull(((Context) server.owner).getString(R.string.error_network_short))));
                }
                return ResultBox.of(result);
            }
        }

    }
}
