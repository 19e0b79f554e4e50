/*
 * Turns each page of article DTOs from a wrapped pagination into Article objects with author,
 * board, space and named stock tags filled in. Each call to next fetches the wrapped page,
 * batch-loads regular authors and official users by id, then builds the articles one by one. A
 * failure of the wrapped page, or of any board or space lookup, fails the whole page. A failed
 * user or commodity-name lookup instead falls back to placeholders or drops data.
 */
package com.privovio.forum.core.pagination.articles

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.ArticleImpl
import com.privovio.forum.core.articles.entities.DTOBoard
import com.privovio.forum.core.officials.GetOfficialByIds
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.GetSpace
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.ConstUser
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.OfficialUserImpl
import com.privovio.forum.core.users.entities.User
import com.privovio.forum.core.repositories.users.UserRepository

/**
 * Holds no paging state of its own, so the page position is entirely that of original.
 */
class DTOArticlePagination(
    private val original: Pagination<ArticleDTO>,
    private val userRepo: UserRepository,
    private val commodityRepo: CommodityRepository,
    private val officialUserRepo: OfficialUserRepository,
    private val spaceRepo: SpaceRepository,
    private val getSpace: GetSpace
) : Pagination<Article> {
    override suspend fun next(): Result<List<Article>> {
        val nextResult = original.next()
        // Returns early so the wrapped failure is passed on unchanged and no lookups run.
        nextResult.onFailure {
            return Result.failure(it)
        }
        return kotlin.runCatching {
            val articles = nextResult.getOrThrow()
            // Only articles with a known author are used to look up users
            val result = articles.filter { it.authorId() != -1L }


            val authorIds =
                result.filterNot { it.type() == Article.Type.NEWS || it.type() == Article.Type.SIGNAL }
                    .map {
                        it.authorId()
                    }

            // A failed lookup is swallowed into an empty map, so every regular author then falls
            // back to DummyUser rather than failing the page.
            val userMap = GetUsers(userRepo).execute(authorIds)
                .getOrNull()?.associateBy { user ->
                    user.id()
                }.orEmpty()

            val officialIds =
                result.filter { it.type() == Article.Type.NEWS || it.type() == Article.Type.SIGNAL }
                    .map {
                        it.authorId()
                    }

            // Uses the same empty-map fallback, and wraps each official in OfficialUserImpl so
            // both maps yield User values.
            val officialUserMap = GetOfficialByIds(officialUserRepo)
                .execute(officialIds)
                .getOrNull()
                ?.associateBy { user ->
                    user.id()
                }
                ?.mapValues {
                    OfficialUserImpl(it.value) as User
                }
                .orEmpty()

            // Maps all articles, not just result, so one with author id -1 still appears; its
            // lookup misses both maps and gives DummyUser.
            articles.map { dto ->

                val board = spaceRepo.getBoard(dto.spaceContent().boardId()).getOrThrow()
                val spaceWithBoard = getSpace.execute(board.spaceId()).getOrThrow()

                val user = when (dto.type()) {

                    Article.Type.NORMAL,
                    Article.Type.SHARED,
                    Article.Type.COLUMN,
                    Article.Type.SPACE,
                    Article.Type.GROUP,
                    Article.Type.RESEARCH -> userMap[dto.authorId()] ?: DummyUser()

                    Article.Type.NEWS,
                    Article.Type.SIGNAL -> officialUserMap[dto.authorId()] ?: DummyUser()

                    Article.Type.QUESTION -> {
                        val questionContent = dto.questionContent()
                        // An anonymous question hides its author even when the id is known, and
                        // shows a fixed name and image instead.
                        if (questionContent.isAnonymous()) {
                            ConstUser(
                                name = "匿名",
                                customImageUrl = "https://static.example/static/image/follow/anonymous.png"
                            )
                        } else {
                            userMap[dto.authorId()] ?: DummyUser()
                        }
                    }
                }

                val userTags = dto
                    .stockTags()

                // Tags whose name lookup fails or returns null are dropped. For example, tags A
                // and B where only B fails give a map of A to its name. With duplicate ids, toMap
                // keeps the last name.
                val commodityTagMap =
                    userTags.mapNotNull { stockTagDTO ->
                        val chineseName =
                            commodityRepo.getNameByStockId(nationalId = stockTagDTO.id()).getOrNull()

                        if (chineseName != null) {
                            stockTagDTO.id() to chineseName
                        } else {
                            null
                        }
                    }.toMap()

                // The board and the article share the same space object from the single getSpace
                // call.
                ArticleImpl(
                    articleDTO = dto,
                    commodityTags = commodityTagMap,
                    user = user,
                    board = DTOBoard(
                        boardDTO = board,
                        space = spaceWithBoard.space()
                    ),
                    space = spaceWithBoard.space()
                )
            }

        }.onFailure {
            // A failure is returned as a new Result, and a success is returned as runCatching
            // built it.
            return Result.failure(it)
        }
    }
}
