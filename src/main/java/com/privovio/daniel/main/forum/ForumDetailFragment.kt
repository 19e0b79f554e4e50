/*
 * Shows one forum article with its replies and lets the user post a reply. On view creation it
 * starts the phone-binding check, builds the top bar and reads the article from the hosting
 * activity's intent. It also sets up the input box and observes isBindPhoneShow, which opens the
 * binding dialog under request code 900. That code's result goes back to ForumDetailViewModel.
 * Every onResume and every successful reply fetches the replies through ApiService, maps them into
 * COMMENT items and rebuilds the list with the article itself on top.
 */
package com.privovio.daniel.main.forum

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privovio.backend2.mobileocean.service.api.getreplyarticlelist.GetReplyArticleListResponse
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.model.forum.ArticleTypeEnum
import com.privovio.daniel.model.forum.ForumArticle
import com.privovio.daniel.model.forum.ForumArticleInfo
import com.privovio.daniel.model.viewmodel.ForumDetailViewModel
import com.privovio.daniel.module.CommonMethod
import com.privovio.daniel.moduleview.InputMessageView
import com.privovio.daniel.moduleview.TopLayoutView
import com.privovio.daniel.service.ApiService
import com.privovio.daniel.viewModel.CheckWhiteListViewModel

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Each access runs findViewById again on the receiver view, so these helpers must be called on the
 * inflated root from requireView().
 */
private val View.forum_detail_top_layout: View get() = findViewById(R.id.forum_detail_top_layout)
// The layout's root (ActivityForumDetailBinding binds it without an id lookup); only read on requireView().
private val View.forum_detail_root_layout: View get() = this
private val View.forum_detail_input_layout: View get() = findViewById(R.id.forum_detail_input_layout)
private val View.reply_message_recyclerView: RecyclerView get() = findViewById(R.id.reply_message_recyclerView)

class ForumDetailFragment : OldBaseFragment() {
    var article:  ForumArticleInfo? = null
    //InputMessage
    private var inputMessageView: InputMessageView? = null
    private val forumDetailViewModel: ForumDetailViewModel by viewModel()
    private val checkWhiteListViewModel: CheckWhiteListViewModel by viewModel()

    // createBundle stores the article under the same key that onViewCreated later reads from the
    // activity intent.
    companion object{
        private const val BUNDLE_ARTICLE = "article"
        fun createBundle(article: ForumArticleInfo):Bundle{
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_ARTICLE,article)
            return bundle
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.activity_forum_detail ,container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkHasBindCellPhone()
        //TopLayout
        val topLayoutView = TopLayoutView(requireView().forum_detail_top_layout,requireActivity()).apply {
            addBackButton()
            addTitle(getString(R.string.forum_title))
        }
        // The article is read from the activity's intent extras, not from this fragment's
        // arguments, and the cast throws if that extra is absent. It must be set before initView
        // and onResume use it.
        article = requireActivity().intent.getSerializableExtra(BUNDLE_ARTICLE) as ForumArticleInfo
        initView()
        setAdPrevent()


    }


    private fun checkHasBindCellPhone(){
        checkWhiteListViewModel.checkHasBindCellPhone()
    }
    // Runs on first display and again on each return to the screen, so the reply list is refetched
    // every time.
    override fun onResume() {
        super.onResume()
        article?.run {
            getReplyArticleList(articleId)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 900 matches the request code passed to startActivityForResult in setAdPrevent. The
        // result code and data are ignored.
        if(requestCode == 900) {
            forumDetailViewModel.updateAfterPhoneBinding()
        }
    }

    private fun initView(){
        //RootView
        requireView().forum_detail_root_layout.setOnTouchListener { v, event ->
            CommonMethod.closeKeyBoard(requireActivity())
            v.performClick()
            // Returning false leaves the touch unconsumed, so the children below still receive it
            // after the keyboard closes.
            false
        }

        //RecyclerView
        requireView().reply_message_recyclerView.setOnTouchListener { v, event ->
            CommonMethod.closeKeyBoard(requireActivity())
            v.performClick()
            false
        }

        val inputMessageView =  InputMessageView(requireView().forum_detail_input_layout).apply {
            setInputMethod { content ->
                replyArticle(content)
            }
        }
        this.inputMessageView = inputMessageView
    }

    // Each call installs a fresh adapter and layout manager instead of updating the old ones, so
    // the list is rebuilt from scratch.
    internal fun initRecyclerView(articleList: ArrayList<ForumArticleInfo>){
        requireView().reply_message_recyclerView.adapter = ForumAdapter(articleList)
        requireView().reply_message_recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun getReplyArticleList(articleId: Long){
        lifecycleScope.launch {
            val getReplyArticleListResult = ApiService.getInstance().getReplyArticles(articleId)
            // On failure nothing is shown and the previous list stays as it was.
            if(getReplyArticleListResult.isSuccess){
                val response = getReplyArticleListResult.getOrThrow()
                val commentArticleList = ForumArticleInfo.parseResponse(
                    response.toForumArticles() ?: listOf(),
                    ArticleTypeEnum.COMMENT
                )
                val articleList = arrayListOf<ForumArticleInfo>().apply {
                    // The article itself always comes first, followed by its comments. If article
                    // is null, the whole coroutine returns without touching the list.
                    add(article?:return@launch)
                    addAll(commentArticleList)
                }
                initRecyclerView(articleList)
            }

        }
    }

    private fun setAdPrevent(){

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // is added again if the view is recreated.
        forumDetailViewModel.isBindPhoneShow.observe(viewLifecycleOwner, Observer { show ->
            if(show){
                 startActivityForResult(
                     BindingPhoneDialogActivity.createIntent(requireContext()),
                     900
                 )
            }
        })

        forumDetailViewModel.getIsUserAvailablePost()
    }

    // Posting goes ahead only when availableToPost currently holds true. Both null and false end
    // here with no message.
    internal fun replyArticle(content: String){
        forumDetailViewModel.getIsUserAvailablePost()
        val availableToPost = forumDetailViewModel.availableToPost.value
        if(availableToPost != true){
            return
        }
        lifecycleScope.launch {
            val commKey = article?.commKey ?: ""
            val relyResult = ApiService.getInstance().replyArticle(commKey, article!!.articleId,content)
            // On success the replies are reloaded, so the new reply shows up, and the input is
            // cleared. On failure a toast shows the exception's message.
            if(relyResult.isSuccess){
                Toast.makeText(requireContext(),"回應成功",Toast.LENGTH_SHORT).show()
                getReplyArticleList(article!!.articleId)
                inputMessageView?.clearText()
            }else{
                val exception = relyResult.exceptionOrNull()
                Toast.makeText(requireContext(),"回應錯誤:"+ exception?.message,Toast.LENGTH_SHORT).show()
            }
        }


    }
    //region ApiInterface的類比契約
    internal fun GetReplyArticleListResponse.toForumArticles(): List<ForumArticle>? {
        // A null articles list gives null, which the caller turns into an empty list. Each null
        // item or null field falls back to 0, "" or false; for example, a reply missing likeCount
        // becomes LikeCount = 0.
        return this.articles?.map {
            ForumArticle(ArticleId = it?.articleId?:0,
                HeadImagePath = it?.authorImage?:"",
                NickName = it?.authorName?:"",
                LikeCount = it?.likeCount?:0,
                IsLiked = it?.isLiked?:false,
                CreateTime = it?.createTime?:0,
                ReplyCount = it?.replyCount?:0,
                Content = it?.content?:""
            )
        }
    }
    //endregion



}
