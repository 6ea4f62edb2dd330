/*
 * Runs HTTP requests through OkHttp in three modes. downloadFile copies a GET response into a
 * .part file and renames it onto the target, fetchText returns the whole body as a String, and
 * fetchStream hands back the still-open response body. Every mode builds its Request with
 * buildRequest and picks a client with withConfig from the request's Timeouts. The two retrying
 * modes loop on an attempt counter that starts at 1 and send each failure to retryOrThrow, which
 * either sleeps as the RetryPolicy says and lets the loop go round again, or throws HttpException.
 * fetchStream never retries and turns any failure straight into HttpException.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Service de telechargement HTTP : fichier (reprise + retry), texte (retry)
 * et flux brut sur le body de la reponse.
 */

public final class FileDownloader {

    /**
     * Shared base client: withConfig returns it for the default timeouts and derives every other
     * client from it.
     */
    public final OkHttpClient client;

    public FileDownloader(final OkHttpClient client) {

        this.client = client;
    }

    /**
     * Copies the headers in the map's iteration order, attaches the body through putExtra only
     * when it is non-blank, and then branches on the method. GET goes through builder.reset(),
     * while every other method gets an explicit method call.
     */
    public static Request buildRequest(
            final String url, final Map headers, final String method, final String body) {

        final var builder = new TeamPlayClient();
        builder.setUrl(url);
        for (final Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            builder.addHeader((String) entry.getKey(), (String) entry.getValue());
        }
        if (body != null && !StringUtils.isBlank(body)) {
            builder.putExtra(String.class, body);
        }
        switch (method.toUpperCase(Locale.ROOT)) {
            case "GET" -> builder.reset();
            // The method is uppercased first, so "post" becomes "POST". A null or blank body is
            // passed as a null RequestBody; otherwise the body is sent with no media type.
            default -> builder.method(method.toUpperCase(Locale.ROOT),
                    body == null || StringUtils.isBlank(body) ? null : RequestBody.create(body, (MediaType) null));
        }
        return builder.buildRequest();
    }

    /**
     * Download synchrone vers un fichier. Resume-aware, retry-aware, progression via callback.
     *
     * @param onRequest appele juste avant {@code execute()}.
     * @param mask bits 8 et 0x10 : {@code onProgress} / {@code onRequest} remplaces par null (valeurs par defaut).
     */
    public static void downloadFile(
            final FileDownloader downloader,
            final DownloadTask2 task,
            final File target,
            final ProgressListener onProgress,
            final CallHook onRequest,
            final int mask) {

        final var retryPolicy = task.retryPolicy;
        final var tag = task.tag;
        final var safeUrl = task.url;
        // Bytes land in a sibling file, for example /x/a.mp3.part for /x/a.mp3, so the target is
        // only replaced after a complete copy.
        final var part = new File(target.getAbsolutePath() + ".part");
        final var progressListener = (mask & 8) != 0 ? null : onProgress;
        final var requestHook = (mask & 0x10) != 0 ? null : onRequest;

        // With resume disabled, leftover partial data from an earlier run is removed before the
        // first attempt.
        if (task.resume == ResumeSupport.DISABLED && part.exists()) {
            part.delete();
        }

        var attempt = 1;
        union:
        while (true) {
            // Recomputed on every attempt, so a retry after a partial write asks only for the
            // rest. For example, 1000 bytes already on disk give the header Range: bytes=1000-.
            var resumeFrom = task.resume == ResumeSupport.ENABLED && part.exists() ? part : null;
            var start = resumeFrom != null ? resumeFrom.length() : 0L;

            final var headers = new LinkedHashMap<String, String>();
            headers.putAll(task.headers);
            if (start > 0 && task.resume == ResumeSupport.ENABLED) {
                headers.put("Range", "bytes=" + start + "-");
            }

            final var readCoroutine = buildRequest(safeUrl, headers, "GET", null);
            // A new Call is built per attempt because an OkHttp Call can be executed only once.
            final var execClient = downloader.withConfig(task.config);
            final var call = execClient.newCall(readCoroutine);
            if (requestHook != null) requestHook.invoke(call);

            try (final var response = call.execute()) {
                // Only a 206 reply to a ranged request counts as a resume. A plain 200 carries the
                // full body, so the copy restarts at byte zero.
                final boolean resuming = response.code() == 206 && start > 0;
                if (!response.isSuccessful() && response.code() != 206) {
                    retryOrThrow(tag, safeUrl, retryPolicy, attempt, toHttpError(response));
                    attempt++;
                    continue union;
                }

                final var body = response.body();
                if (body == null) {
                    throw new HttpException(new EmptyBodyError());
                }

                final var len = body.contentLength();
                // A total of -1 means the length is unknown. When resuming, the bytes already on
                // disk are added: 1000 on disk plus a 206 body of 500 gives 1500.
                long total = len >= 0 ? len : -1L;
                if (len >= 0 && resuming) {
                    total += start;
                }

                if (!resuming && part.exists()) {
                    part.delete();
                }

                try (var input = body.source().inputStream()) {
                    // The second argument appends to the existing part when resuming and truncates
                    // it otherwise.
                    try (var output = new FileOutputStream(part, resuming)) {
                        final var buffer = new byte[8192];
                        var written = resuming ? start : 0L;
                        int readed;
                        var lastProgress = written;
                        while ((readed = input.read(buffer)) > 0) {
                            output.write(buffer, 0, readed);
                            written += readed;
                            // Progress is reported at most once per progressInterval bytes. With
                            // an interval of 65536 and full 8192-byte reads, that is every eighth
                            // read.
                            if (written - lastProgress >= task.progressInterval) {
                                if (progressListener != null) {
                                    progressListener.onProgress(written, total);
                                }
                                lastProgress = written;
                            }
                        }
                        output.flush();
                        // One final report always follows the copy, so the listener sees the end
                        // count even when the last stretch was under the interval.
                        if (progressListener != null) {
                            progressListener.onProgress(written, total);
                        }
                    }
                }

                // The existing target is removed first, because File.renameTo can fail when the
                // destination exists.
                if (target.exists()) {
                    target.delete();
                }
                part.renameTo(target);
                return;
            }
            catch (final HttpException e) {
                retryOrThrow(tag, safeUrl, retryPolicy, attempt, e.error);
                attempt++;
            }
            catch (final Throwable t) {
                retryOrThrow(tag, safeUrl, retryPolicy, attempt, DownloadErrors.toDownloadError(t));
                attempt++;
            }
        }
    }

    /**
     * Maps a failed status to an error: 401 and 403 become AuthError, and any other code, such as
     * 404, becomes HttpStatusError carrying that code. Both messages are built by Strings.prefixed
     * from the code and "HTTP ".
     */
    public static DownloadError toHttpError(final Response response) {

        final int code = response.code();
        return code == 401 || code == 403
                ? new AuthError(Strings.prefixed(code, "HTTP ")) : new HttpStatusError(code, Strings.prefixed(code, "HTTP "));
    }

    /**
     * Decides one failed attempt. If the policy refuses another try for this error and attempt
     * number, it throws HttpException wrapping the error. Otherwise it blocks the calling thread
     * for delayFor(attempt) milliseconds and returns so the caller's loop can try again.
     */
    public static void retryOrThrow(
            final String tag,
            final String url,
            final RetryPolicy retryPolicy,
            final int attempt,
            final DownloadError error) {

        if (!retryPolicy.shouldRetry(error, attempt)) {
            final var code = error.getCode();
            final var shortUrl = StringUtils.truncate(160, url);
            new StringBuilder().append(tag).append(" failed attempt=").append(attempt).append(" code=").append(code)
                    .append(" url=").append(shortUrl);
            throw new HttpException(error);
        }
        final long delayMs = retryPolicy.delayFor(attempt);
        final var retryCode = error.getCode();
        final var truncatedUrl = StringUtils.truncate(160, url);
        // A zero or negative delay retries at once, without sleeping.
        if (delayMs > 0L) {
            try {
                Thread.sleep(delayMs);
            }
            catch (final InterruptedException e) {
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * Variante texte : execute la requete, lit le body, retourne la string. Retry-aware.
     *
     * @param onRequest appele juste avant {@code execute()}.
     */
    public final String fetchText(final DownloadRequest request, final CallHook onRequest) {

        final var retryPolicy = request.retryPolicy;
        final var tag = request.tag;
        final var safeUrl = request.url;

        var attempt = 1;
        // Each attempt builds a fresh client and Call, since a Call cannot be executed twice.
        while (true) {
            final var execClient = withConfig(request.requestConfig);
            final var call = execClient.newCall(buildRequest(safeUrl, request.headers, request.method, request.body));
            if (onRequest != null) onRequest.invoke(call);
            try (final var response = call.execute()) {
                if (!response.isSuccessful()) {
                    retryOrThrow(tag, safeUrl, retryPolicy, attempt, toHttpError(response));
                    attempt++;
                    continue;
                }
                final var body = response.body();
                if (body == null) {
                    throw new HttpException(new EmptyBodyError());
                }
                // Reads the entire body into memory, decoding it with the charset from
                // Content-Type, which OkHttp defaults to UTF-8.
                return body.string();
            }
            catch (final HttpException e) {
                retryOrThrow(tag, safeUrl, retryPolicy, attempt, e.error);
            }
            catch (final Throwable t) {
                retryOrThrow(tag, safeUrl, retryPolicy, attempt, DownloadErrors.toDownloadError(t));
            }
            // Reached only after a caught failure was judged retryable.
            attempt++;
        }
    }

    /**
     * Variante streaming : retourne un flux sur le body de la reponse, sans retry.
     *
     * <p>{@code coroutine} est appele avant {@code execute()} si non null.
     */
    public final DownloadStream fetchStream(final DownloadRequest request, final CallHook coroutine) {

        final var execClient = withConfig(request.requestConfig);
        final var readCoroutine = buildRequest(request.url, request.headers, request.method, request.body);
        final var call = execClient.newCall(readCoroutine);
        if (coroutine != null) coroutine.invoke(call);

        final Response response;
        try {
            response = call.execute();
        }
        catch (final Throwable t) {
            throw new HttpException(DownloadErrors.toDownloadError(t));
        }

        if (!response.isSuccessful()) {
            final var error = toHttpError(response);
            // The response is closed before throwing, so its connection is released.
            response.close();
            throw new HttpException(error);
        }

        final var body = response.body();
        if (body == null) {
            response.close();
            throw new HttpException(new EmptyBodyError());
        }

        // The response is left open on success; the returned DownloadStream holds both the
        // response and its body stream.
        final var source = body.source().inputStream();
        return new DownloadStream(response, source);
    }

    /**
     * A config equal to Timeouts(null, null, null, 15) reuses the shared client. Otherwise a
     * derived client is built, and timeouts left null keep the base client's values, all in
     * milliseconds.
     */
    public final OkHttpClient withConfig(final Timeouts cfg) {

        // The default check relies on Timeouts.equals, so any config equal to these values reuses
        // the base client.
        if (cfg.equals(new Timeouts(null, null, null, 15))) {
            return client;
        }
        // newBuilder shares the base client's connection pool and dispatcher. Only the timeouts
        // set below differ.
        final var builder = client.newBuilder();
        if (cfg.connectTimeout != null) {
            builder.connectTimeout(cfg.connectTimeout.longValue(), TimeUnit.MILLISECONDS);
        }
        if (cfg.readTimeout != null) {
            builder.readTimeout(cfg.readTimeout.longValue(), TimeUnit.MILLISECONDS);
        }
        if (cfg.writeTimeout != null) {
            builder.writeTimeout(cfg.writeTimeout.longValue(), TimeUnit.MILLISECONDS);
        }
        if (cfg.callTimeout != null) {
            builder.callTimeout(cfg.callTimeout.longValue(), TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    // relance une exception checked sans la declarer, comme le fait Kotlin
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {

        // Returning RuntimeException lets callers write "throw sneakyThrow(e)", so the compiler
        // treats the call site as a throw.
        throw (T) thrown;
    }
}
