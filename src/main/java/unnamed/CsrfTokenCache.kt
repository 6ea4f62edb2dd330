package unnamed

/** Drops the cached CSRF token, so the next CsrfTokenSource.fetch asks the backend again. */
class CsrfTokenCache(private val block: suspend () -> Unit) {
    suspend fun invalidate() = block()
}
