/*
 * Unit tests for app.util helpers: suspending awaits over Retrofit calls, AtomicLong demand
 * counters, date-format and URL text, OMID ad-session checks and Koin view-model lookup. Under the
 * Enclosed runner each nested class runs as its own test class, so only ViewModels gets
 * Robolectric; the rest run on plain JUnit.
 */
package app.util

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.iab.omid.library.mopub.adsession.AdSession
import com.iab.omid.library.mopub.adsession.AdSessionConfiguration
import com.iab.omid.library.mopub.adsession.Owner
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.runners.Enclosed
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicLong

/** A Call that answers at once with [response] or [error], or never when both are null. */
private class FakeCall<T>(private val response: Response<T>? = null, private val error: Throwable? = null) : Call<T> {
    var canceled = false
    override fun enqueue(callback: Callback<T>) {
        // Answers inside enqueue itself, error before response, so the callback has already run
        // when enqueue returns.
        if (error != null) callback.onFailure(this, error) else if (response != null) callback.onResponse(this, response)
    }
    override fun cancel() { canceled = true }
    override fun isCanceled() = canceled
    override fun isExecuted() = false
    override fun execute(): Response<T> = throw UnsupportedOperationException()
    /**
     * Returns this same object, so a cancel on a clone also marks this call.
     */
    override fun clone(): Call<T> = this
    override fun request(): Request = Request.Builder().url("http://127.0.0.1/").build()
    override fun timeout(): Timeout = Timeout.NONE
}

/**
 * Returns what block threw when run on this thread; a block that finishes normally fails the test.
 */
private fun <T> failure(block: suspend () -> T): Throwable =
    runCatching { runBlocking { block() } }.exceptionOrNull() ?: throw AssertionError("no exception")

private fun <T> notFound(): Response<T> = Response.error(404, ResponseBody.create(null, "gone"))

@RunWith(Enclosed::class)
class MiscUtilsTest {

    class Awaits {
        companion object {
            // With android-all on the classpath, kotlinx's stack-trace recovery loads android.os.Build outside
            // Robolectric, and the failed load breaks later Robolectric classes in this JVM.
            @JvmStatic @BeforeClass
            fun noStackTraceRecovery() { System.setProperty("kotlinx.coroutines.stacktrace.recovery", "false") }
        }

        @Test
        fun awaitResumesWithBodyAndFailsOnErrorNullBodyOrFailure() {
            // A success body comes back as is; a 404 throws HttpException with code 404; a null
            // success body throws KotlinNullPointerException; a failure rethrows the IOException.
            assertEquals("ok", runBlocking { FakeCall(Response.success("ok")).await() })
            assertEquals(404, (failure { FakeCall(notFound<String>()).await() } as HttpException).code())
            assertTrue(failure { FakeCall<String>(Response.success(null)).await() } is KotlinNullPointerException)
            assertTrue(failure { FakeCall<String>(error = IOException("down")).await() } is IOException)
        }

        @Test
        fun awaitNullableAllowsNullBodyButNotErrors() {
            // Unlike await, a null body is returned as null, yet an error response still throws.
            assertNull(runBlocking { FakeCall<String?>(Response.success(null)).awaitNullable() })
            assertTrue(failure { FakeCall(notFound<String?>()).awaitNullable() } is HttpException)
        }

        @Test
        fun awaitResponseResumesWithAnyResponse() {
            val response = notFound<String>()
            // The very same Response object comes back, even for a 404, without becoming an
            // exception.
            assertSame(response, runBlocking { FakeCall(response).awaitResponse() })
        }

        @Test
        fun cancellingTheCoroutineCancelsTheCall() {
            val call = FakeCall<String>()
            // UNDISPATCHED runs await on this thread up to its suspension before launch returns,
            // so the call is enqueued, never answering, when cancelAndJoin cancels; cancel() must
            // then have reached it.
            runBlocking { launch(start = CoroutineStart.UNDISPATCHED) { call.await() }.cancelAndJoin() }
            assertTrue(call.canceled)
        }
    }

    class Requests {
        @Test
        fun subtractRequestedKeepsUnboundedAndClampsOverproductionWithAReport() {
            val reported = mutableListOf<Throwable>()
            val thread = Thread.currentThread()
            // The clamp is expected to be reported to this thread's uncaught-exception handler, so
            // a recording handler replaces it and finally restores the old one even when an
            // assertion fails.
            val previous = thread.uncaughtExceptionHandler
            thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> reported += e }
            try {
                // 5 − 2 leaves 3; Long.MAX_VALUE counts as unbounded and stays; 1 − 2 would go
                // negative, so both the result and the stored value clamp to 0.
                assertEquals(3L, subtractRequested(AtomicLong(5), 2))
                assertEquals(Long.MAX_VALUE, subtractRequested(AtomicLong(Long.MAX_VALUE), 2))
                val current = AtomicLong(1)
                assertEquals(0L, subtractRequested(current, 2))
                assertEquals(0L, current.get())
            } finally {
                thread.uncaughtExceptionHandler = previous
            }
            // Of the three calls only the overproduced one reports, with an IllegalStateException.
            assertTrue(reported.single() is IllegalStateException)
        }

        @Test
        fun addCappedReturnsThePreviousValueAndCapsOverflow() {
            val current = AtomicLong(5)
            // Returns the value before adding, 5, and stores 7; adding Long.MAX_VALUE caps instead
            // of wrapping negative, and at the cap adding 1 returns Long.MAX_VALUE and leaves it
            // there.
            assertEquals(5L, addCapped(current, 2))
            assertEquals(7L, current.get())
            addCapped(current, Long.MAX_VALUE)
            assertEquals(Long.MAX_VALUE, current.get())
            assertEquals(Long.MAX_VALUE, addCapped(current, 1))
        }
    }

    class Text {
        @Test
        fun createDateFormatJoinsDateAndTimePatterns() {
            // The pattern is the date style's pattern, a space, then the time style's. A style
            // outside DateFormat's FULL to SHORT range of 0 to 3, such as 7, throws
            // IllegalArgumentException.
            val format = createDateFormat(DateFormat.FULL, DateFormat.SHORT) as SimpleDateFormat
            assertEquals("EEEE, MMMM d, yyyy h:mm a", format.toPattern())
            assertEquals("M/d/yy h:mm:ss a z", (createDateFormat(DateFormat.SHORT, DateFormat.LONG) as SimpleDateFormat).toPattern())
            assertTrue(runCatching { createDateFormat(DateFormat.SHORT, 7) }.exceptionOrNull() is IllegalArgumentException)
        }

        @Test
        fun fullUrlIsThePathWithTheQueryOnlyWhenPresent() {
            // The path keeps its percent-encoding and the query follows "?" as given, including a
            // name without a value; with no query no "?" is added.
            assertEquals("/a/b%20c?x=1&y", HttpUrl.get("http://127.0.0.1:8089/a/b%20c?x=1&y").fullUrl())
            assertEquals("/a/", HttpUrl.get("http://127.0.0.1:8089/a/").fullUrl())
        }
    }

    class OmidSessions {
        private fun session(owner: Owner = Owner.NATIVE, started: Boolean = true, finished: Boolean = false) =
            AdSession(AdSessionConfiguration(owner)).apply { isStarted = started; isFinished = finished }

        /**
         * Returns the IllegalStateException message a block threw, or null if it threw nothing;
         * any other exception type fails the cast.
         */
        private fun message(block: () -> Unit) = (runCatching(block).exceptionOrNull() as IllegalStateException?)?.message

        @Test
        fun stateChecksFollowStartedAndFinished() {
            // A started, unfinished session passes both checks; a finished one fails
            // requireStarted with the finished message even when started, and requireNotFinished
            // ignores whether it started.
            assertNull(message { session().requireStarted(); session().requireNotFinished() })
            assertEquals("AdSession is not started", message { session(started = false).requireStarted() })
            assertEquals("AdSession is finished", message { session(finished = true).requireStarted() })
            assertEquals("AdSession is finished", message { session(started = false, finished = true).requireNotFinished() })
        }

        @Test
        fun impressionNeedsANativeImpressionOwner() {
            assertNull(message { session().checkImpressionAllowed() })
            assertEquals("Impression event is not expected from the Native AdSession",
                message { session(Owner.JAVASCRIPT).checkImpressionAllowed() })
        }
    }

    /** A plain Application, so the app's own one does not start Koin first. */
    @RunWith(RobolectricTestRunner::class)
    @Config(application = Application::class)
    class ViewModels {
        class Named(val name: String) : ViewModel()

        /**
         * Each read builds a new activity with its own ViewModelStore, so each test reads it once
         * into screen.
         */
        private val activity get() = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()

        @After
        fun tearDown() {
            stopKoin()
        }

        @Test
        fun getViewModelMakesItWithKoinOncePerStore() {
            startKoin { modules(module { viewModel { Named("koin") } }) }
            val screen = activity
            // The first lookup runs the Koin definition; a second on the same activity returns
            // that stored instance.
            val first = screen.getViewModel(Named::class)
            assertEquals("koin", first.name)
            assertSame(first, screen.getViewModel(Named::class))
        }

        @Test
        fun getViewModelKeepsQualifiedInstancesApart() {
            startKoin { modules(module { viewModel { Named("plain") }; viewModel(named("b")) { Named("b") } }) }
            val screen = activity
            // The named("b") and unqualified definitions give separate instances on one activity.
            assertEquals("b", screen.getViewModel(Named::class, named("b")).name)
            assertEquals("plain", screen.getViewModel(Named::class).name)
        }
    }
}
