package app.fcm

import app.auth.M3URepo
import com.pelmedor.app.iptv.api.ApiClient
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app sends this install's push token to the portal when it starts. */
@RunWith(RobolectricTestRunner::class)
class FcmSyncTokenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theStartSendsThePushTokenToThePortal() {
        val token = FcmTokenStandIn.getToken(app)
        val device = M3URepo(app).getMacHeaderDeviceId()
        // Taking the token back off the portal finds it there once the start's sync has run.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            val body = JSONObject().put("token", token).toString().toRequestBody("application/json".toMediaType())
            val reply = runBlocking { ApiClient.m3uAppService.unregisterFcmToken(device, "true", body) }
            if (JSONObject(reply.body()!!.string()).getBoolean("changed")) return
            Thread.sleep(100)
        }
        fail("the portal never received the token $token")
    }
}
