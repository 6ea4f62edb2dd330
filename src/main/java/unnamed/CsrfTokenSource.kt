package unnamed

/** Where TeamPlayClient's CSRF-protected calls get the X-CSRF-Token for an access token (null when there is none). */
class CsrfTokenSource(private val block: suspend (String) -> String?) {
    suspend fun fetch(accessToken: String): String? = block(accessToken)
}
