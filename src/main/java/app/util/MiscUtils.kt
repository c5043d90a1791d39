package app.util

import android.content.ComponentCallbacks
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.google.firebase.components.Component
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.iab.omid.library.mopub.adsession.AdSession
import com.iab.omid.library.mopub.adsession.Owner
import com.iab.omid.library.mopub.internal.OmidDebug
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.MissingBackpressureException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted as interceptedContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.factory.DefaultViewModelFactory
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternal
import org.koin.core.component.KoinApiExtension
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Returns the continuation intercepted by its context, or the continuation itself.
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> = interceptedContinuation()

/**
 * Sort list content if needed
 */
fun <T : Comparable<T>> MutableList<T>.sort() {
    if (this.size > 1)
        Collections.sort(this)
}

fun Char.isWhitespaceOrSpace(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)

/**
 * Find the next power of two >= the input value.
 */
fun nextPowerOfTwo(value: Int): Int {
    // For 5, value - 1 is 4 with 29 leading zeros, giving 1 shl 3 = 8; 1 and 8 map to themselves.
    return 1 shl (32 - Integer.numberOfLeadingZeros(value - 1))
}

/**
 * Creates a synchronized lazy value from the [initializer].
 */
fun <T> newLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

/**
 * Returns a capacity that holds [minCapacity] elements under a 0.75 load factor.
 **/
fun growCapacity(minCapacity: Int): Int {
    var capacity = minCapacity
    if (capacity >= 0) {
        // Sizes 0 to 2 just grow by one.
        if (capacity < 3) {
            capacity++
        } else if (capacity < 1073741824) {
            // For 12 this gives 12 / 0.75 + 1 = 17, so 12 entries stay under the 0.75 load factor.
            capacity = (capacity / 0.75f + 1.0f).toInt()
        } else {
            // At 2^30 and above the division would pass Int range, so the result saturates.
            capacity = Integer.MAX_VALUE
        }
    }
    // Negative input comes back unchanged.
    return capacity
}

fun loadTexture(bitmap: Bitmap): Int {
    val textures = IntArray(1)

    // Generate textures
    GLES20.glGenTextures(1, textures, 0)
    // Any pending GL error, even one raised earlier, throws here.
    checkGlError("glGenTextures")

    // Configure texture
    if (textures[0] != 0) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)

        // Load the bitmap into the texture
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        checkGlError("texImage2D")
    }

    // Fatal error if texture is not allocated
    if (textures[0] == 0) {
        Log.e("GLUtil", "Error loading texture (empty texture handle)")
        throw RuntimeException("Error loading texture (empty texture handle).")
    }

    return textures[0]
}

fun <T> measureTimeWithResult(block: () -> T): Pair<T, Double> {
    val start = System.nanoTime()
    val result = block()
    // Nanoseconds divided by 1e6 gives milliseconds as a fraction.
    val time = (System.nanoTime() - start) / 1e6

    return Pair(result, time)
}

fun measureTimeMillis(block: () -> Unit): Double {
    val start = System.nanoTime()
    block()
    val time: Double = ((System.nanoTime() - start) / 1e6)
    return time
}

/**
 * Modulus that is never negative for a positive [divisor].
 */
fun floorMod(dividend: Int, divisor: Int): Int {
    val remainder = dividend % divisor
    // For -7 and 3 the remainder is -1, returned as 2.
    return if (remainder < 0) remainder + divisor else remainder
}

/**
 * Creates a [Module] from the given flags (createdAtStart, override) and applies [block] to it
 */
fun createOptions(
        shouldReload: Boolean = false,
        shouldCache: Boolean = false,
        block: (Module) -> Unit
): Module {
    return Module(shouldReload, shouldCache).also(block)
}

fun createFloatBuffer(count: Int): FloatBuffer {
    // Four bytes per float; direct and in native order so GL can read it.
    val byteBuffer = ByteBuffer.allocateDirect(count * 4)
    byteBuffer.order(ByteOrder.nativeOrder())
    return byteBuffer.asFloatBuffer().also { it.position(0) }
}

fun reportUnhandledError(e: Throwable?) {
    // Null and the listed exception kinds pass through as they are; any other error is wrapped in
    // UndeliverableException.
    val errorToThrow : Throwable = when {
        e == null -> NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
        e is OnErrorNotImplementedException
            || e is MissingBackpressureException
            || e is IllegalStateException
            || e is NullPointerException
            || e is IllegalArgumentException
            || e is CompositeException -> e
        else -> UndeliverableException(e)
    }
    errorToThrow.printStackTrace()

    val currentThread = Thread.currentThread()
    // Hands the error to the current thread's handler, which may end the thread.
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, errorToThrow)
}

fun hasRequestBody(method: String)
        = method != "GET" && method != "HEAD"

/**
 * Atomically subtract the given number (positive, not validated) from the value in the [java.util.concurrent.atomic.AtomicLong]
 * but only if the current value doesn't equal [Long.MAX_VALUE].
 *
 * @param current the AtomicLong holding the current requested value
 * @param requested the value to subtract, should be positive (not verified)
 * @return the new value after the subtraction
 */
fun subtractRequested(current: AtomicLong, requested: Long): Long {
    while (true) {
        val currentRequested = current.get()

        // Long.MAX_VALUE means unbounded and is never decreased.
        if (currentRequested == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }

        var remaining = currentRequested - requested

        // Producing more than requested is reported and the count clamps at zero.
        if (remaining < 0) {
            reportUnhandledError(IllegalStateException("More produced than requested: $remaining"))
            remaining = 0
        }

        // Another thread may change the value between read and write; a failed swap retries with
        // the fresh value.
        if (current.compareAndSet(currentRequested, remaining)) {
            return remaining
        }
    }
}

fun HttpUrl.fullUrl(): String {
    val fullUrl = encodedPath()
    val queryString = encodedQuery()
    // Appends the query after a question mark only when one exists.
    return if (queryString != null) "$fullUrl?$queryString" else fullUrl
}

// marks the definition as a ViewModel definition
fun BeanDefinition<*>.markViewModel() {
    properties["isViewModel"] = true
}

/**
 * Returns single character from this array or throws exception if array size is not 1.
 */
fun CharArray.singleElement(): Char {
    return when (size) {
        0 -> throw NoSuchElementException("Array is empty.")
        1 -> this[0]
        else -> throw IllegalArgumentException("Array has more than one element.")
    }
}

/**
 * Rethrows this throwable if it's a [VirtualMachineError], a [ThreadDeath], or a [LinkageError].
 */
fun Throwable.throwIfFatal() {
    if (this is VirtualMachineError) {
        // Rethrow VirtualMachineError.
        throw this
    }

    if (this is ThreadDeath) {
        // Rethrow ThreadDeath.
        throw this
    }

    if (this is LinkageError) {
        // Rethrow LinkageError
        throw this
    }
}

fun checkMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        throw IllegalStateException("Must be invoked from the main thread.")
    }
}

/**
 * Method to make view visible
 */
fun View.makeVisible() {
    this.visibility = View.VISIBLE
}

/**
 * Method to make view gone
 */
fun View.makeGone() {
    this.visibility = View.GONE
}

fun checkNotNull(o: Any?, message: String) {
    if (o == null) {
        throw IllegalArgumentException(message)
    }
}

fun logError(message: String, e: Exception) {
    if (OmidDebug.isEnabled) {
        // The result of this check is discarded; only the log line below has an effect.
        TextUtils.isEmpty(message)
    }
    Log.e("OMIDLIB", message, e)
}

fun checkNotEmpty(str: String?, message: String) {
    if (TextUtils.isEmpty(str)) {
        throw IllegalArgumentException(message)
    }
}

/**
 * Returns why the [view] is not visible, or null when it is visible.
 */
fun getViewVisibilityReason(view: View): String? {
    // A detached view is reported as such, whatever its visibility flag.
    if (!view.isAttachedToWindow) {
        return "notAttached"
    }
    return when (view.visibility) {
        // A visible view with zero alpha still counts as hidden.
        View.VISIBLE -> if (view.alpha == 0.0f) "viewAlphaZero" else null
        View.INVISIBLE -> "viewInvisible"
        View.GONE -> "viewGone"
        else -> "viewNotVisible"
    }
}

/**
 * Atomically adds the positive value n to the requested value in the [java.util.concurrent.atomic.AtomicLong] and
 * caps the result at Long.MAX_VALUE and returns the previous value.
 *
 * @param current the AtomicLong holding the current requested value
 * @param requested the value to add, must be positive (not verified)
 *
 * @return the original value before the add
 */
fun addCapped(current: AtomicLong, requested: Long): Long {
    while (true) {
        val currentRequested = current.get()
        if (currentRequested == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        // Adding past Long.MAX_VALUE wraps to a negative number, which the next line turns into
        // the cap.
        val u = currentRequested + requested
        // cap overflow
        val next = if (u < 0) Long.MAX_VALUE else u
        // The swap retries when another thread changed the value first.
        if (current.compareAndSet(currentRequested, next)) {
            return currentRequested
        }
    }
}

fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        // Appendable writes a null CharSequence as the text "null".
        element == null -> append(null as CharSequence?)
        element is CharSequence -> append(element)
        // Chars take their own overload so they are not sent through toString.
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

fun <T> singletonList(element: T): List<T> {
    return Collections.singletonList(element)
}

/**
 * Returns the size of this iterable if it is a collection, else [default].
 */
fun <T> Iterable<T>.collectionSizeOrDefault(default: Int): Int =
        if (this is Collection<*>) this.size else default

/**
 * Creates a component that provides the given name and value pair.
 */
fun createComponent(name: String, value: String): Component<*> {
    // LibraryVersion is not public; its public factory builds the same set component.
    return LibraryVersionComponent.create(name, value)
}

/**
 * Wraps the [exception] into a failed result.
 */
fun createFailure(exception: Throwable): Result<Nothing> = Result.failure(exception)

/**
 * Compares two characters, optionally ignoring case.
 */
fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    if (first == second) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    // Some characters only match after one of the two case mappings, so both are tried.
    if (Character.toUpperCase(first) == Character.toUpperCase(second)) {
        return true
    }
    return Character.toLowerCase(first) == Character.toLowerCase(second)
}

/**
 * Enqueues this [Call] and resumes with the body of its response,
 * or throws an exception if the request failed
 */
suspend fun <T : Any> Call<T>.await(): T {
    // Cancelling the coroutine triggers the handler registered here before the request is sent.
    return suspendCancellableCoroutine<T> { continuation ->
        continuation.invokeOnCancellation { cancel() }

        //sends a request to the server
        this.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                when {
                    !response.isSuccessful -> continuation.resumeWithException(HttpException(response))
                    body == null -> continuation.resumeWithException(KotlinNullPointerException("Response body was null but its type was declared as non-null"))
                    else -> continuation.resume(body)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) = continuation.resumeWithException(t)
        })
    }
}

/**
 * Enqueues this [Call] and resumes with the possibly null body of its response,
 * or throws an exception if the request failed
 */
suspend fun <T : Any> Call<T?>.awaitNullable(): T? {
    return suspendCancellableCoroutine<T?> { continuation ->
        continuation.invokeOnCancellation { cancel() }

        //sends a request to the server
        this.enqueue(object : Callback<T?> {
            override fun onResponse(call: Call<T?>, response: Response<T?>) {
                if (response.isSuccessful) continuation.resume(response.body())
                else continuation.resumeWithException(HttpException(response))
            }

            override fun onFailure(call: Call<T?>, t: Throwable) = continuation.resumeWithException(t)
        })
    }
}

/**
 * Awaits for the response of [Call] to complete
 * and resumes with [Response] or
 * throws an exception if the request failed
 */
suspend fun <T : Any> Call<T>.awaitResponse(): Response<T> {
    return suspendCancellableCoroutine<Response<T>> { continuation ->
        continuation.invokeOnCancellation { cancel() }

        //sends a request to the server
        this.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) = continuation.resume(response)

            override fun onFailure(call: Call<T>, t: Throwable) = continuation.resumeWithException(t)
        })
    }
}

@Throws(IllegalStateException::class)
fun AdSession.requireNotFinished() {
    // isFinished set means the session is finished and no further calls are allowed.
    if (isFinished) throw IllegalStateException("AdSession is finished")
}

@Throws(IllegalStateException::class)
fun AdSession.requireStarted() {
    // Started must be set first, then the session must not yet be finished.
    if (!isStarted) throw IllegalStateException("AdSession is not started")
    if (isFinished) throw IllegalStateException("AdSession is finished")
}

/**
 * Throw an exception if the supplied boolean expression is false
 */
fun checkArgument(expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException()
    }
}

fun checkGlError(op: String) {
    var error: Int
    // Throws on the first error found, so any later queued errors stay in the queue.
    while (GLES20.glGetError().also { error = it } != GLES20.GL_NO_ERROR) {
        Log.e("GLUtil", op + ": glError " + error)
        throw RuntimeException(op + ": glError " + error)
    }
}

fun <T : Any> T?.requireNotNullValue(): T {
    if (this == null) throw NullPointerException()
    return this
}

fun <T : Any> T?.requireNonNullWithMessage(message: String): T {
    if (this == null) {
        throw NullPointerException(message)
    }
    return this
}

/**
 * Returns the Java class of this KClass.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.java: Class<T>
    get() = (this as ClassBasedDeclarationContainer).jClass as Class<T>

/**
 * Returns the boxed Java class for a primitive KClass, else its Java class.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        // Primitive types are swapped for their boxed classes so they work as object types.
        val jClass = (this as ClassBasedDeclarationContainer).jClass
        if (!jClass.isPrimitive) {
            return jClass as Class<T>
        }
        return when (jClass.name) {
            "boolean" -> Class.forName("java.lang.Boolean")
            "char" -> Class.forName("java.lang.Character")
            "byte" -> Class.forName("java.lang.Byte")
            "short" -> Class.forName("java.lang.Short")
            "int" -> Class.forName("java.lang.Integer")
            "float" -> Class.forName("java.lang.Float")
            "long" -> Class.forName("java.lang.Long")
            "double" -> Class.forName("java.lang.Double")
            "void" -> Void::class.java
            else -> jClass
        } as Class<T>
    }

/**
 * Koin instance finder from context
 */
@OptIn(KoinApiExtension::class)
fun ComponentCallbacks.getKoin(): Koin = when (this) {
    is KoinComponent -> this.getKoin()
    else -> GlobalContext.get() // throws IllegalStateException("KoinApplication has not been started")
}

/**
 * Checks if impression event is expected from this [AdSession]
 * @throws IllegalStateException
 */
@Throws(IllegalStateException::class)
fun AdSession.checkImpressionAllowed() {
    // Only a session whose configuration names the native side as impression owner may report one.
    if (Owner.NATIVE != adSessionConfiguration.impressionOwner) {
        throw IllegalStateException("Impression event is not expected from the Native AdSession")
    }
}

/**
 * Method can be used to get a new [DateFormat]
 * instance, set to the given style, for formatting.
 * [dateStyle] and [timeStyle] can be [DateFormat.SHORT],
 * [DateFormat.MEDIUM], [DateFormat.LONG], or [DateFormat.FULL].
 *
 * @param dateStyle a constant representing the style of date format,
 */
fun createDateFormat(dateStyle: Int, timeStyle: Int): DateFormat {
    // Convert DateFormat.XXX constants to DateFormat format strings
    val dateFormatString = StringBuilder()

    // date style
    dateFormatString.append(when (dateStyle) {
        DateFormat.FULL -> "EEEE, MMMM d, yyyy"
        DateFormat.LONG -> "MMMM d, yyyy"
        DateFormat.MEDIUM -> "MMM d, yyyy"
        DateFormat.SHORT -> "M/d/yy"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
    }).append(" ")

    // time style
    dateFormatString.append(when (timeStyle) {
        // FULL and LONG share one time pattern that includes the zone.
        DateFormat.FULL, DateFormat.LONG -> "h:mm:ss a z"
        DateFormat.MEDIUM -> "h:mm:ss a"
        DateFormat.SHORT -> "h:mm a"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
    })

    // Locale.US keeps month and day names fixed whatever the device locale.
    return SimpleDateFormat(dateFormatString.toString(), Locale.US)
}

/**
 * Resolve a ViewModel for this [LifecycleOwner], which must be a FragmentActivity or a Fragment
 * unless the parameters name a store owner
 *
 * @param clazz the ViewModel KClass
 * @param qualifier Qualifier
 * @param parameters ParametersDefinition
 * @return the ViewModel instance
 */
@OptIn(KoinInternal::class)
fun <T : ViewModel> LifecycleOwner.getViewModel(
        clazz: KClass<T>,
        qualifier: Qualifier? = null,
        parameters: (() -> DefinitionParameters)? = null
): T {
    val koin = (this as ComponentCallbacks).getKoin()
    val owner = this
    val from: (() -> ViewModelStoreOwner)? = null
    // An explicit store supplier wins over the owner's own store.
    val viewModelStore: ViewModelStore = if (from != null) {
        from.invoke().viewModelStore
    } else if (owner is FragmentActivity) {
        owner.viewModelStore
    } else if (owner is Fragment) {
        owner.viewModelStore
    } else {
        throw IllegalStateException("Can't getByClass ViewModel '${clazz}' on $owner - Is not a FragmentActivity nor a Fragment neither a valid ViewModelStoreOwner")
    }
    val vmParams = ViewModelParameter(clazz, qualifier, parameters, viewModelStore = viewModelStore)
    val provider = ViewModelProvider(viewModelStore, DefaultViewModelFactory(koin.scopeRegistry.rootScope, vmParams))
    val modelClass = vmParams.clazz.java
    val viewModel: ViewModel
    // In debug mode creation is timed and logged, and the qualifier branch below is skipped.
    if (koin.logger.isAt(Level.DEBUG)) {
        koin.logger.debug("!- ViewModelProvider getting instance")
        val result = measureTimeWithResult { if (vmParams.qualifier != null) provider.get(vmParams.qualifier.toString(), modelClass) else provider.get(modelClass) }
        viewModel = result.first as ViewModel
        koin.logger.debug("!- ViewModelProvider got instance in ${result.second}")
    } else {
        val vmQualifier = vmParams.qualifier
        // With a qualifier the ViewModel is stored under that key, so qualified instances of one
        // class stay separate.
        viewModel = if (vmQualifier != null) provider.get(vmQualifier.toString(), modelClass) else provider.get(modelClass)
    }
    @Suppress("UNCHECKED_CAST")
    return viewModel as T
}
