/*
 * tickerFlow builds a cold flow that ticks forever. onEach chains actions onto it, timer launches
 * it in the given scope, and AppTimer.destroy cancels that launch. getOwnerCoroutineScope supplies
 * a scope tied to an activity's lifecycle.
 */
package g3.magic.module.homescreen.utils

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Emits after initialDelay, then once every scheduleTime, in coroutineScope once timer() starts it.
 * scheduleTime must be above 0.
 */
fun tickerFlow(scheduleTime: Long, initialDelay: Long, coroutineScope: CoroutineScope): TickerFlow {
    // The flow is cold, so nothing waits or emits until timer launches a collection.
    return TickerFlow(flow {
        delay(initialDelay)
        while (true) {
            emit(Unit)
            // The delay starts only after the collector's actions return. With scheduleTime 1000
            // and an action that takes 300 ms, ticks come about 1300 ms apart.
            delay(scheduleTime)
        }
    }, coroutineScope)
}

class TickerFlow(private val flow: Flow<Unit>, private val coroutineScope: CoroutineScope) {

    /**
     * Returns a new TickerFlow and leaves this one unchanged.
     */
    fun onEach(action: suspend (Unit) -> Unit): TickerFlow = TickerFlow(flow.onEach(action), coroutineScope)

    /**
     * Each call launches its own independent collection with its own delays.
     */
    fun timer(): AppTimer = AppTimer(flow.launchIn(coroutineScope))
}

class AppTimer(private val job: Job) {

    fun destroy() {
        job.cancel()
    }
}

/**
 * A main-thread scope that is cancelled when the activity behind this context is destroyed.
 */
fun Context.getOwnerCoroutineScope(): CoroutineScope {
    // SupervisorJob keeps one failing child from cancelling the other coroutines in this scope.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var context: Context = this
    // Unwraps ContextWrapper layers, such as a ContextThemeWrapper around an activity. It stops at
    // the first LifecycleOwner, or at the first context that is not a wrapper.
    while (context !is LifecycleOwner && context is ContextWrapper) {
        context = context.baseContext
    }
    (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) scope.cancel()
    })
    return scope
}
