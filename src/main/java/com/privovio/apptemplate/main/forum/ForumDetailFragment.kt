/*
 * Shows one forum article followed by its replies, and lets the user post a reply. The article
 * arrives serialized under the "article" key. onResume loads replies from
 * GetReplyArticleListService and rebuilds the list with the article itself in the first row.
 * replyArticle checks the view model's availableToPost before sending ReplyArticleService, then
 * reloads the replies on success. A view model LiveData can open BindingPhoneDialogActivity with
 * request code 900, and that result is reported back to the view model in onActivityResult.
 */
package com.privovio.apptemplate.main.forum

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.moduleview.InputMessageView
import com.privovio.apptemplate.moduleview.TopLayoutView
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.GetReplyArticleListService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.ReplyArticleService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.SimpleImplOnServiceResult
import com.privovio.kotlinbackendlib.Response.CreateArticleResponse
import com.privovio.kotlinbackendlib.Response.ForumArticleResponse
import com.privovio.model.forum.ArticleTypeEnum
import com.privovio.model.forum.ForumArticleInfo
import com.privovio.model.viewmodel.ForumDetailViewModel
import com.privovio.module.CommonMethod

import org.koin.androidx.viewmodel.ext.android.getViewModel

class ForumDetailFragment : OldBaseFragment() {
    companion object {
        private const val BUNDLE_ARTICLE = "article"

        /**
         * onViewCreated reads this same key back from the host activity's intent extras, so this
         * bundle has to end up as those extras.
         */
        fun createBundle(article: ForumArticleInfo): Bundle {
            return Bundle().apply {
                putSerializable(BUNDLE_ARTICLE, article)
            }
        }
    }

    private val forumDetailViewModel by lazy {
        getViewModel<ForumDetailViewModel>()
    }
    private var article: ForumArticleInfo? = null
    private var inputMessageView: InputMessageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_forum_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopLayoutView()
        // The article must be read before initView runs and before onResume's first reload. If the
        // extra is absent, casting null to this non-null type throws.
        article = requireActivity().intent.getSerializableExtra(BUNDLE_ARTICLE) as ForumArticleInfo
        initView()

        setAdPrevent()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so replies reload on first display and again after returning
        // from the phone-binding activity or any other screen.
        article?.run {
            getReplyArticleList(articleId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 900 is the request code that setAdPrevent passes to startActivityForResult. The result
        // code and data are not checked.
        if (requestCode == 900) {
            forumDetailViewModel.updateAfterPhoneBinding()
        }
    }

    private fun initTopLayoutView() {
        val constraintLayout = requireView().findViewById<View>(R.id.forum_detail_top_layout)
        TopLayoutView(constraintLayout, requireActivity()).apply {
            addBackButton()
            addTitle(getString(R.string.forum_title))
        }
    }

    private fun initView() {
        // Tapping empty space hides the keyboard. Returning false leaves the touch unconsumed, so
        // the layout still handles it normally.
        requireView().findViewById<ConstraintLayout>(R.id.forum_detail_root_layout).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                CommonMethod.closeKeyBoard(requireActivity())
                v?.performClick()
                return false
            }
        })

        // The reply list dismisses the keyboard the same way, and because false is returned, the
        // RecyclerView still receives the touch and keeps scrolling.
        requireView().findViewById<RecyclerView>(R.id.reply_message_recyclerView).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                CommonMethod.closeKeyBoard(requireActivity())
                v?.performClick()
                return false
            }

        })

        requireView().findViewById<View>(R.id.forum_detail_input_layout).apply {
            inputMessageView = InputMessageView(this)
            // Each message submitted from the input view goes to replyArticle.
            inputMessageView?.setInputMethod(this@ForumDetailFragment::replyArticle)
        }
    }

    private fun initRecyclerView(articleList: ArrayList<ForumArticleInfo>) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.reply_message_recyclerView)
        // Every load sets a new adapter and layout manager, which replaces the previous list
        // instead of updating it in place.
        recyclerView.adapter = ForumAdapter(articleList)
        requireView().findViewById<RecyclerView>(R.id.reply_message_recyclerView).layoutManager = LinearLayoutManager(requireContext())
    }

    private fun getReplyArticleList(articleId: Long) {
        GetReplyArticleListService().apply {
            setResultEvent(object : SimpleImplOnServiceResult<ForumArticleResponse>(requireContext(), this@ForumDetailFragment) {
                override fun onCheckResponse(result: ForumArticleResponse) {
                    // Replies are tagged as COMMENT entries. For example, three replies give a
                    // four-row list with the main article at index 0.
                    val list = ForumArticleInfo.parseResponse(articles = result.articles, articleTypeEnum = ArticleTypeEnum.COMMENT)
                    val articleList = ArrayList<ForumArticleInfo>()
                    // If article is null, the response is dropped and the list stays as it was.
                    article?.let {
                        articleList.add(it)
                        articleList.addAll(list)

                        initRecyclerView(articleList)
                    }
                }
            })
            startGetServiceAsync(articleId)
            mServiceManager.add(this)
        }
    }

    private fun replyArticle(content: String) {
        forumDetailViewModel.getIsUserAvailablePost()

        // This reads whatever availableToPost holds right after the query call. Null counts as not
        // allowed, and in that case the method returns silently and keeps the typed text.
        val availability = forumDetailViewModel.availableToPost.value ?: false
        if (!availability) return

        val param = ReplyArticleService.ReplyArticleParam().apply {
            // stockId comes from the article's commKey, and articleId names the parent article the
            // reply attaches to. The !! throws if article is null.
            stockId = article?.commKey
            this.content = content
            articleId = this@ForumDetailFragment.article!!.articleId
        }
        ReplyArticleService().apply {
            setResultEvent(object : SimpleImplOnServiceResult<CreateArticleResponse>(requireContext(), this@ForumDetailFragment) {
                override fun onCheckResponse(result: CreateArticleResponse) {
                    // Code 0 means the reply was accepted: a toast appears, the replies reload so
                    // the new one shows, and the input is cleared. Any other code is shown in the
                    // toast instead.
                    if (result.responseCode == 0) {
                        Toast.makeText(requireContext(), "回應成功", Toast.LENGTH_SHORT).show()

                        this@ForumDetailFragment.getReplyArticleList(this@ForumDetailFragment.article!!.articleId)
                        inputMessageView?.clearText()
                    } else {
                        Toast.makeText(requireContext(), "回應錯誤 錯誤碼:${result.responseCode}", Toast.LENGTH_SHORT).show()
                    }
                }

            })
            startGetServiceAsync(param)
            mServiceManager.add(this)
        }
    }

    /**
     * 觀察是否需要手機綁定，需要時開啟 [BindingPhoneDialogActivity]，
     * 並向 [forumDetailViewModel] 詢問使用者是否有權限回文
     */
    private fun setAdPrevent() {
        // The observer is bound to viewLifecycleOwner, so it stops with the view. A null value
        // counts as false, and only true launches the binding activity with request code 900.
        forumDetailViewModel.isBindPhoneShow().observe(viewLifecycleOwner, Observer {
            (it ?: false).takeIf { it }?.apply {
                startActivityForResult(BindingPhoneDialogActivity.createIntent(requireContext()), 900)
            }
        })

        forumDetailViewModel.getIsUserAvailablePost()
    }
}
