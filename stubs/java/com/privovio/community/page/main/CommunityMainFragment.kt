/*
 * Stand-in written for this project (stubs/): the community screen for the user it is given. It
 * shows the sections forum, video and writing and lists the back end's forum articles. Paid
 * content (an article, the video section, the writing section) opens only for a paying user; for
 * others it sends onForumNoAuth, onVideoNoAuth or onWritingNoAuth to the registered receivers.
 */
package com.privovio.community.page.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.privovio.community.di.CommunityRepository
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.outevent.CommunityOutEventReceiver
import com.privovio.community.page.video.VideoSource
import com.privovio.community.variable.CommunityUseParam
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

class CommunityMainFragment : Fragment() {

    companion object {
        fun newInstance(param: CommunityUseParam): Fragment =
            CommunityMainFragment().apply { arguments = bundleOf("param" to param) }
    }

    private val param get() = requireArguments().getSerializable("param") as CommunityUseParam
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val style = param.communityMainStyle
        list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            if (style.showToolbar) addView(text(getString(style.titleResId), style.toolbarTextColor).apply {
                setBackgroundColor(ContextCompat.getColor(context, style.statusBarBackgroundColor))
            })
            addView(text(param.author.nickname.orEmpty(), style.rankingEntranceTextColor).apply {
                setBackgroundColor(ContextCompat.getColor(context, style.statusBarBackgroundColor))
            })
            addView(LinearLayout(context).apply {
                addView(section("論壇") { showForum(refresh = true) })
                addView(section("影音") { openVideo() })
                addView(section("專欄") { openWriting() })
            })
            addView(ScrollView(context).apply { addView(list) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showForum(refresh = false)
    }

    private fun showForum(refresh: Boolean) = show({ it.latest(refresh) }, CommunityOutEventReceiver::onForumNoAuth)

    private fun openVideo() {
        if (param.videoSource == VideoSource.Paid && !param.isPro) return noAuth(CommunityOutEventReceiver::onVideoNoAuth)
        val uri = Uri.parse(param.externalSource).buildUpon().appendQueryParameter("utm_source", param.utm.campaignSource).build()
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun openWriting() {
        if (!param.isPro) return noAuth(CommunityOutEventReceiver::onWritingNoAuth)
        show({ it.popular() }, CommunityOutEventReceiver::onWritingNoAuth)
    }

    /** Lists the posts [load] gives; opening one is paid content, [noAuthEvent] is sent if the user has no access. */
    private fun show(
        load: suspend (CommunityRepository) -> Result<List<CommunityRepository.Post>>,
        noAuthEvent: (CommunityOutEventReceiver) -> Unit,
    ) = viewLifecycleOwner.lifecycleScope.launch {
        val posts = load(get()).getOrDefault(emptyList())
        list.removeAllViews()
        posts.forEach { post ->
            list.addView(text("${post.author}\n${post.content.lineSequence().first()}", 0).apply {
                setOnClickListener {
                    if (!param.isPro) noAuth(noAuthEvent)
                    else AlertDialog.Builder(requireContext()).setTitle(post.author).setMessage(post.content).show()
                }
            })
        }
    }

    private fun noAuth(event: (CommunityOutEventReceiver) -> Unit) = CommunityOutEventManager.send { event(this) }

    private fun section(title: String, onClick: () -> Unit) = Button(requireContext()).apply {
        text = title
        setOnClickListener { onClick() }
    }

    private fun text(value: String, colorRes: Int) = TextView(requireContext()).apply {
        text = value
        textSize = 16f
        setPadding(24, 24, 24, 24)
        if (colorRes != 0) setTextColor(ContextCompat.getColor(context, colorRes))
    }
}
