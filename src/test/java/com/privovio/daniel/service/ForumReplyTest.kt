package com.privovio.daniel.service

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.di.getBackendServicesModule
import com.privovio.backend2.mobileocean.di.getMobileOceanServiceModule
import com.privovio.backend2.ocean.di.getOceanServiceModule
import com.privovio.backend2.realtimeaftermarket.di.getRealtimeAfterMarketServiceModule
import com.privovio.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/** A reply posted through the program's ApiService is in the article's replies read afterwards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ForumReplyTest {
    private val server = StubServer()

    @Before
    fun setUp() {
        server.start()
        val koin = startKoin {
            modules(getBackendServicesModule(), getRealtimeAfterMarketServiceModule(), getMobileOceanServiceModule(), getOceanServiceModule())
        }.koin
        koin.get<Setting>(BACKEND2_SETTING).identityToken = IdentityToken(memberGuid = "member-0042", token = "t")
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun replyIsReadBack() = runBlocking {
        val api = ApiService.getInstance()
        val articleId = api.createArticle("2330", "會漲嗎?").getOrThrow().articleId!!

        api.replyArticle("2330", articleId, "看量能").getOrThrow()

        val replies = api.getReplyArticles(articleId).getOrThrow().articles.orEmpty()
        assertEquals(listOf("看量能"), replies.map { it?.content })
        assertEquals(1, api.fetchLatestArticle(0, 10).getOrThrow().articles?.single()?.replyCount)
    }
}
