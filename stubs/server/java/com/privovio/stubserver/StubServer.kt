/*
 * Stand-in (stubs/): the replacement of the maker's back end, on this machine only. It answers
 * every endpoint the program and the library replacements call, each answer computed from the
 * request, the data set in stubs/server/data and what earlier requests stored.
 */
package com.privovio.stubserver

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

/** One group of endpoints: answers the requests it knows, null for the others. */
fun interface StubRoute {
    fun handle(request: RecordedRequest): MockResponse?
}

class StubServer {
    private val server = MockWebServer()

    /** Each group of endpoints; the first that answers wins. */
    val routes = mutableListOf<StubRoute>()

    init {
        routes += DtnoRoute.route
        routes += ForumRoute().routes
        routes += MemberRoute().routes
        routes += AdditionInformationRevisitRoute()
    }

    fun start(port: Int = java.net.URI(com.privovio.stubs.StubBackend.baseUrl()).port) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                routes.firstNotNullOfOrNull { it.handle(request) }
                    ?: MockResponse().setResponseCode(404).setBody("no stub for ${request.method} ${request.path}")
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    fun shutdown() = server.shutdown()

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            StubServer().start()
            Thread.currentThread().join()
        }
    }
}
