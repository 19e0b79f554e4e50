/*
 * Stand-in written for this project (stubs/): the community library's Koin getters and helper.
 * Its one definition is the article source of the community screen (the back end's forum through
 * backend2's MobileOceanWeb); the other getters have nothing to add in this stand-in.
 */
package com.privovio.community.di

import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.dsl.module

fun getCommunityRepositoryModule(): Module = module { single { CommunityRepository(get<MobileOceanWeb>()) } }
fun getCommunityBaseModule(): Module = module { }
fun getCommunityViewModelModule(): Module = module { }
fun getCommunityLocalDataSourceModule(): Module = module { }
fun getCommunityRemoteDataSourceModule(): Module = module { }
fun getCommunityDatabaseModule(): Module = module { }
fun getCommunityRemoteServiceModule(): Module = module { }
fun getCommunityHelperModule(): Module = module { }
fun getCommunityUseCaseModule(): Module = module { }
fun getCommunityParserModule(): Module = module { }

object CommunityHelper {
    /** Drops what the community kept of the signed-out user. */
    fun logout() {
        GlobalContext.getOrNull()?.getOrNull<CommunityRepository>()?.clear()
    }
}

/** The forum's articles; the latest ones are kept until a refresh or logout. */
internal class CommunityRepository(private val mobileOceanWeb: MobileOceanWeb) {
    class Post(val author: String, val content: String)

    private var latest: List<Post>? = null

    suspend fun latest(refresh: Boolean): Result<List<Post>> =
        latest?.takeUnless { refresh }?.let { Result.success(it) }
            ?: mobileOceanWeb.getForumLatestArticles(baseArticleId = 0, fetchSize = FETCH_SIZE)
                .map { response -> response.articles.orEmpty().filterNotNull().map { Post(it.authorName.orEmpty(), it.content.orEmpty()) } }
                .onSuccess { latest = it }

    suspend fun popular(): Result<List<Post>> =
        mobileOceanWeb.getForumPopularArticles(skipCount = 0, fetchSize = FETCH_SIZE)
            .map { response -> response.articles.orEmpty().filterNotNull().map { Post(it.authorName.orEmpty(), it.content.orEmpty()) } }

    fun clear() {
        latest = null
    }

    private companion object {
        const val FETCH_SIZE = 20
    }
}
