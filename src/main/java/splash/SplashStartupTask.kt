package splash

import com.pelmedor.app.iptv.ui.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * This wrapper adds no steps of its own beyond runStartupFlow.
 */
suspend fun SplashActivity.runStartup() {
    runStartupFlow()
}

/**
 * [runStartup] as a coroutine block; the Java callers launch it with a null continuation.
 */
class SplashStartupTask(
    private val activity: SplashActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.runStartup()
}
