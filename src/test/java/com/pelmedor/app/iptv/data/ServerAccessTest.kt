package com.pelmedor.app.iptv.data

import app.auth.M3URepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import stubs.StandIns

/** The data layer against the portal and panel stand-ins, as the screens call it. */
@RunWith(RobolectricTestRunner::class)
class ServerAccessTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startServers() = StandIns.start()

    @Test
    fun portalRefusesTheLicence() = runBlocking {
        val repo = M3URepo(context)
        val status = repo.checkLicense(repo.getNormalizedMac())
        assertFalse(status.isActive)
        assertTrue(status.urls.isEmpty())
    }

    @Test
    fun panelLoginOpensTheCatalogueAndAWrongPasswordIsRefused() = runBlocking {
        val session = SessionManager(context)
        val repository = IptvRepository(session)
        // Only a retrofit HttpException with code 401 passes here. The AssertionError from fail is
        // not caught, so a wrong password that succeeds fails the test.
        try {
            repository.authenticate(StandIns.panelUrl(), "ativo", "wrong")
            fail("a wrong password must be refused")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
        val auth = repository.authenticate(StandIns.panelUrl(), "ativo", "ativo123")
        assertEquals("Active", auth.userInfo?.status)
        session.saveSession(StandIns.panelUrl(), "ativo", "ativo123", "", auth)

        // A new repository over a new SessionManager has only the stored session to go on, so this
        // proves saveSession kept what the catalogue calls need.
        val categories = IptvRepository(SessionManager(context)).getLiveCategories()
        assertTrue(categories.isNotEmpty())
        val channels = repository.getLiveStreamsByCategory(categories.first().categoryId!!)
        assertTrue(channels.isNotEmpty())
        assertTrue(repository.getVodStreams().isNotEmpty())
    }
}
