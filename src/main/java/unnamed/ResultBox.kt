package unnamed

/**
 * What `new Result(value)` means in the Java written out of Kotlin code: the boxed kotlin.Result
 * of a raw value, which is either the success value or the failure that
 * kotlin.ResultKt.createFailure made (a suspend body typed `-> Result<T>` returns the box).
 * Java can't reach Result's own box method, so this does it.
 */
object ResultBox {
    @JvmStatic
    fun of(value: Any?): Any = Result.success(value)

    /** The value a box of [of] holds; a failure's exception is thrown. */
    @JvmStatic
    fun getOrThrow(box: Any?): Any? = (box as Result<*>).getOrThrow()
}
