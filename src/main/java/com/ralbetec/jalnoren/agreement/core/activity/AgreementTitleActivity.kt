/*
 * Shows an agreement document in a WebView under a title bar, loading it from a posted remote
 * request, from a URL (loaded directly or fetched as text), or from a local or asset HTML file.
 * onCreate decodes the AgreementInfo passed as JSON, binds the views and applies the title,
 * colours and notch layout, then setupAndLoad configures the WebView and starts loadContent after
 * a short timer. The web view, progress bar and fail view are switched between by
 * resetLoadingState, showWebView and showLoadFailure, and the WebViewClient sets loadError so that
 * a failed main-frame load is not revealed. The client also saves a scroll offset for each URL it
 * leaves and restores it on return, while handleBack rebuilds the first page instead of stepping
 * back to it. The single disposable field holds the latest subscription and is disposed in finish.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementContent
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo
import com.ralbetec.jalnoren.agreement.core.bean.ResponseWrapper
import com.ralbetec.jalnoren.agreement.core.common.AgreementFiles
import com.ralbetec.jalnoren.agreement.core.common.AgreementManager2
import com.ralbetec.jalnoren.agreement.core.common.NetworkChecker
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.RequestBody
import okhttp3.ResponseBody

open class AgreementTitleActivity : BaseActivity() {
    private lateinit var webView : WebView
    private lateinit var backView : View
    private lateinit var titleView : TextView
    private lateinit var failView : View
    private lateinit var progressBar : RelativeLayout
    private lateinit var infoBean : AgreementInfo
    /**
     * URL of the page being shown: prepareUrlAndLoad sets it from the bean, onPageStarted moves it
     * to each new page, and reloadIfUrlChanged compares it with the configured URL.
     */
    private var currentUrl : String?= null
    /**
     * Set by handleBack when it rebuilds the first page, and read once in onPageFinished, which
     * clears the WebView history.
     */
    private var resetHistoryOnLoad = false
    /**
     * Maps a page URL to the vertical offset it had when it was left; an entry is removed when it
     * is restored, so each saved offset is applied at most once.
     */
    private var scrollPositions = HashMap<String, Int>()
    /**
     * Latest scroll offset of the web view, saved under currentUrl when the next page starts.
     */
    private var scrollY = 0
    /**
     * Created lazily by findViewByIdCached.
     */
    private var viewCache : HashMap<Int, View>? = null
    /**
     * True once the main frame reported an error for the current load; onPageStarted and
     * resetLoadingState clear it so that onPageFinished does not reveal an error page.
     */
    private var loadError = false

    companion object {
        /**
         * Serializes the bean to JSON under the "data" extra that onCreate reads back. Layout type
         * 1 opens the portrait activity, a non-zero request code starts it for a result, and
         * overridePendingTransition(0, 0) removes the opening animation.
         */
        fun launch(activity: Activity, bean: AgreementInfo) {
            val content = Gson().toJson(bean)
            val intent = if (bean.getLayoutType() == 1) {
                Intent(activity, AgreementTitlePortraitActivity::class.java)
            } else {
                Intent(activity, AgreementTitleActivity::class.java)
            }
            intent.putExtra("data", content)
            if (bean.getRequestCode() != 0) {
                activity.startActivityForResult(intent, bean.getRequestCode())
            } else {
                activity.startActivity(intent)
            }
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * Shows the progress state, then gives a non-empty remote URL priority over everything else;
     * otherwise tryLoadContent runs, and if it finds neither a URL nor readable local content the
     * screen closes.
     */
    private fun loadContent() {
        resetLoadingState()
        val remoteUrl = infoBean.getRemoteUrl()
        if (!TextUtils.isEmpty(remoteUrl)) {
            loadRemoteUrl(remoteUrl!!)
            return
        }
        if (!tryLoadContent()) {
            finish()
        }
    }

    /**
     * A null configured URL leaves currentUrl at its previous value.
     */
    private fun prepareUrlAndLoad() {
        infoBean.getUrl()?.let {
            currentUrl = it
        }
        loadContent()
    }

    private fun tryLoadContent(): Boolean {
        if (!TextUtils.isEmpty(infoBean.getUrl())) {
            if (infoBean.getFetchRemote()) {
                loadAgreement()
            } else {
                webView.loadUrl(infoBean.getUrl())
            }
            return true
        }
        if (TextUtils.isEmpty(infoBean.getLocalPath())) {
            return false
        }
        val localPath = infoBean.getLocalPath()!!
        val htmlContent = if (localPath.startsWith("file:///android_asset/")) {
            val assetPath = localPath.replace("file:///android_asset/", "")
            AgreementFiles.readAsset(assetPath)
        } else {
            AgreementFiles.readText(localPath)
        }
        if (TextUtils.isEmpty(htmlContent)) {
            return false
        }
        val wrapped = AgreementFiles.wrapHtml(htmlContent, infoBean)
        webView.loadDataWithBaseURL(null, wrapped, "text/html", "utf-8", null)
        return true
    }

    /**
     * Zoom is supported without the built-in controls, file access from the page is turned off,
     * and text zoom is pinned at 100 so the system font scale does not resize the page.
     */
    private fun configureWebView(
        webView: WebView,
        titleView: TextView,
        infoBean: AgreementInfo
    ) {
        val settings = webView.settings
        settings.setSupportZoom(true)
        settings.setBuiltInZoomControls(false)
        settings.setUseWideViewPort(infoBean.getWideViewPort())
        settings.setLoadWithOverviewMode(true)
        settings.setJavaScriptEnabled(true)
        settings.setBlockNetworkImage(false)
        settings.setDomStorageEnabled(true)
        settings.setAllowFileAccess(false)
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.setTextZoom(100)
        // Appends a fixed suffix to the default user agent string.
        webView.settings.setUserAgentString(webView.settings.getUserAgentString()+"/Kernell1100")
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
        webView.setWebChromeClient(TitleChromeClient(titleView, infoBean))
        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Reveals the page only if no main-frame error was reported since onPageStarted.
                if (!loadError) {
                    showWebView()
                }
                // Restore the scroll position saved when this page was left
                if (!TextUtils.isEmpty(url)) {
                    // Removing the entry means an offset is applied only on the first return. The
                    // scroll is posted 200 ms later rather than done at once, which leaves time
                    // for the finished page to lay out.
                    val scrollY = scrollPositions.remove(url)
                    if (scrollY != null) {
                        this@AgreementTitleActivity.webView.postDelayed({
                            this@AgreementTitleActivity.webView.scrollTo(0, scrollY)
                        }, 200)
                    }
                }
                // After handleBack rebuilds the first page, the history is cleared, so canGoBack
                // is false and the next back press finishes the screen; saved offsets for other
                // pages are discarded with it.
                if (resetHistoryOnLoad) {
                    resetHistoryOnLoad = false
                    this@AgreementTitleActivity.webView.clearHistory()
                    val scrollY = if (TextUtils.isEmpty(url)) null else scrollPositions.get(url)
                    scrollPositions.clear()
                    if (!TextUtils.isEmpty(url) && scrollY != null) {
                        scrollPositions.put(url!!, scrollY)
                    }
                }
            }

            // Saves the scroll offset of the page being left under the old currentUrl before
            // moving currentUrl to the new page. Example: on page A scrolled to 300, opening B
            // stores A=300 and sets currentUrl to B; returning to A later scrolls back to 300.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loadError = false
                // On the first start, when no URL is known yet, the new URL is adopted first so
                // that the save below has a key.
                if (TextUtils.isEmpty(currentUrl) && url != null) {
                    currentUrl = url
                }
                if (!TextUtils.isEmpty(currentUrl)) {
                    scrollPositions[currentUrl!!] = scrollY
                }
                if (url != null) {
                    currentUrl = url
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Both branches return false, so the WebView loads the request itself; when
                // navigation is not allowed, the progress state is shown first.
                if (infoBean.getAllowNavigation()) {
                    return super.shouldOverrideUrlLoading(view, request)
                } else {
                    resetLoadingState()
                    return false
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Errors for subresources such as images or scripts are ignored; only a main-frame
                // error, or one with no request, marks the load as failed.
                if (request != null && !request.isForMainFrame) {
                    return
                }
                loadError = true
                showLoadFailure()
            }
        })
        // This listener observes the whole view tree, so it rereads the web view's own scrollY
        // each time any scroll happens in the window.
        webView.getViewTreeObserver().addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener{
            override fun onScrollChanged() {
                scrollY = this@AgreementTitleActivity.webView.getScrollY()
            }
        })
    }

    /**
     * Retry action for the fail view. If a page other than the configured URL is current, it is
     * reloaded only when the network is connected, and otherwise nothing changes. In every other
     * case the whole loadContent flow runs again.
     */
    private fun reloadIfUrlChanged() {
        if (!TextUtils.isEmpty(currentUrl) && !TextUtils.equals(currentUrl, infoBean.getUrl())) {
            val connected = NetworkChecker.isConnected(BBHelper.getAppContext())
            if (connected) {
                resetLoadingState()
                webView.reload()
            }
        } else {
            loadContent()
        }
    }


    /**
     * Caches findViewById results by id. A null result is stored too, but get returns null for it,
     * so that id is looked up again on the next call.
     */
    fun findViewByIdCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }

    /**
     * Does nothing if the cache was never created.
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Shows the first agreement returned by a posted request. The title replaces the header only
     * when it is non-empty, the HTML falls back to fallbackHtml when empty, and non-empty content
     * is written to the local path, where showLoadFailure can later find it.
     */
    private fun showAgreement(agreement: AgreementContent) {
        showWebView()
        if (!TextUtils.isEmpty(agreement.title)) {
            titleView.text = agreement.title
        }
        val htmlContent = if (TextUtils.isEmpty(agreement.html)) agreement.fallbackHtml else agreement.html
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
        if (!TextUtils.isEmpty(infoBean.getLocalPath()) && !TextUtils.isEmpty(htmlContent)) {
            AgreementFiles.saveBytes(infoBean.getLocalPath()!!, htmlContent!!.toByteArray())
        }
    }

    private fun loadRemoteUrl(remoteUrlWithParams: String) {
        val tokenApi = AgreementManager2.agreementApi()
        if (tokenApi ==null) {
            finish()
            return
        }
        val parts = remoteUrlWithParams.split("?")
        val body = if (parts.size > 1) {
            AgreementManager2.buildRequestBody(parts[1])
        } else {
            RequestBody.create(null, "")
        }
        AgreementManager2.agreementApi()!!.postAgreement(parts[0], body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseWrapper<AgreementContent>> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                // A successful response with at least one item shows the first one; a failed
                // response, null data or an empty list goes to showLoadFailure.
                override fun onNext(response: ResponseWrapper<AgreementContent>) {
                    if (response.success) {
                        val data = response.data
                        if (data != null && data.isNotEmpty()) {
                            showAgreement(data[0])
                            return
                        }
                    }
                    showLoadFailure()
                }

                override fun onError(e: Throwable) {
                    LogUtil.e("[agreement]", e.message)
                    showLoadFailure()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Index 1 means one step back reaches the first entry. Instead of calling goBack, the
     * configured content is reloaded and resetHistoryOnLoad is set. Example: with history [start,
     * A] at A, pressing back reloads start and clears the history, so the next back press finishes
     * the screen.
     */
    private fun handleBack() {
        val history = webView.copyBackForwardList()
        // Going back to the first entry reloads the original content and clears the history
        if (history.getCurrentIndex() == 1) {
            resetHistoryOnLoad = true
            prepareUrlAndLoad()
            return
        }
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    /**
     * Each subscribe in setupAndLoad, loadRemoteUrl and loadRemoteAgreement overwrites this field,
     * so finish disposes only the most recent one.
     */
    private var disposable : Disposable?= null

    /**
     * The WebView is configured before any content loads, and the timer moves prepareUrlAndLoad to
     * a later main-thread pass after onCreate has returned.
     */
    private fun setupAndLoad() {
        configureWebView(webView, titleView, infoBean)
        Observable.timer(100, TimeUnit.MICROSECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(response: Any) {
                        prepareUrlAndLoad()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                }
            )
    }

    /**
     * Fetches online, and falls back to the saved or bundled HTML when there is no connection.
     */
    private fun loadAgreement() {
        if (NetworkChecker.isConnected(BBHelper.getAppContext())) {
            loadRemoteAgreement()
        } else {
            loadLocalHtml()
        }
    }

    private fun loadRemoteAgreement() {
        if (infoBean.getUrl() == null) {
            showLoadFailure()
            return
        }

        val tokenApi = AgreementManager2.contentApi()
        if (tokenApi == null) {
            webView.loadUrl(infoBean.getUrl())
            showWebView()
        } else {
            AgreementManager2.contentApi()!!.fetchContent(infoBean.getUrl()!!)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                    Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(responseBody: ResponseBody) {
                        showWebView()
                        val localPath = infoBean.getLocalPath() ?: ""
                        var targetPath = localPath
                        if (localPath.startsWith("file:///android_asset/web/")) {
                            val assetPath = localPath.replace("file:///android_asset/web/", "")
                            targetPath = AgreementFiles.baseDir() + "web/" + assetPath
                        } else if (localPath.startsWith("file:///android_asset/")) {
                            val assetPath = localPath.replace("file:///android_asset/", "")
                            targetPath = AgreementFiles.baseDir() + "web/" + assetPath
                        }
                        // OkHttp's string() consumes the body, so it is read exactly once here.
                        val bodyString = responseBody.string()
                        if (!TextUtils.isEmpty(bodyString)) {
                            if (!TextUtils.isEmpty(targetPath)) {
                                AgreementFiles.saveBytes(targetPath, bodyString.toByteArray())
                            }
                            val wrapped = AgreementFiles.wrapHtml(bodyString, infoBean)
                            webView.loadDataWithBaseURL(null, wrapped, "text/html", "utf-8", null)
                        } else {
                            loadLocalHtml()
                        }
                    }

                    override fun onError(e: Throwable) {
                        LogUtil.e("[agreement]", e.message)
                        showLoadFailure()
                    }

                    override fun onComplete() {
                    }

                })
        }
    }

    private fun loadLocalHtml() {
        val localPath = infoBean.getLocalPath() ?: run {
            showLoadFailure()
            return
        }
        val htmlContent = if (localPath.startsWith("file:///android_asset/")) {
            val assetPath = if (localPath.startsWith("file:///android_asset/web/")) {
                localPath.replace("file:///android_asset/", AgreementFiles.baseDir())
            } else {
                localPath.replace("file:///android_asset/", AgreementFiles.baseDir()+"web/")
            }
            if (AgreementFiles.exists(assetPath)) {
                AgreementFiles.readText(assetPath)
            } else {
                AgreementFiles.readAsset(localPath.replace("file:///android_asset/", ""))
            }
        } else {
            AgreementFiles.readText(localPath)
        }
        if (!TextUtils.isEmpty(htmlContent)) {
            val wrapped = AgreementFiles.wrapHtml(htmlContent, infoBean)
            webView.loadDataWithBaseURL(null, wrapped, "text/html", "utf-8", null)
        } else {
            showLoadFailure()
        }
    }

    /**
     * Exactly one of the three views is visible after each of the state methods below.
     */
    private fun showWebView() {
        webView.setVisibility(View.VISIBLE)
        progressBar.setVisibility(View.GONE)
        failView.setVisibility(View.GONE)
    }

    /**
     * When the local path names an existing file, its content is loaded in place of the fail view,
     * with the progress bar shown until onPageFinished reveals the page; otherwise the fail view
     * is shown.
     */
    private fun showLoadFailure() {
        val localPath = infoBean.getLocalPath()
        if (!TextUtils.isEmpty(localPath) && AgreementFiles.exists(localPath!!)) {
            failView.setVisibility(View.GONE)
            webView.setVisibility(View.GONE)
            progressBar.setVisibility(View.VISIBLE)
            val htmlContent = AgreementFiles.readText(localPath)
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
            return
        }
        failView.setVisibility(View.VISIBLE)
        webView.setVisibility(View.GONE)
        progressBar.setVisibility(View.GONE)
    }

    /**
     * Also clears loadError, so the next onPageFinished may reveal the page.
     */
    private fun resetLoadingState() {
        loadError = false
        progressBar.setVisibility(View.VISIBLE)
        failView.setVisibility(View.GONE)
        webView.setVisibility(View.GONE)
    }

    /**
     * Disposes any pending subscription before finishing, so its callbacks no longer run against a
     * closing screen, then plays the slide-out animation.
     */
    override fun finish() {
        if (disposable != null && !disposable!!.isDisposed()) {
            disposable!!.dispose()
        }
        super.finish()
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    /**
     * The back key uses the same history handling as the on-screen back button.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty extra closes the screen before the layout is inflated or the bean is
        // decoded.
        val dataString = intent.getStringExtra("data")
        if (TextUtils.isEmpty(dataString)) {
            finish()
            return
        }
        infoBean = Gson().fromJson<AgreementInfo>(
            dataString,
            AgreementInfo::class.java
        )
        setContentView(R.layout.agreement_activity_title)
        titleView = findViewById(R.id.tv_title)
        backView = findViewById(R.id.rl_back)
        webView = findViewById(R.id.wv)
        progressBar = findViewById(R.id.rl_pb)
        failView = findViewById(R.id.netErrorView)
        failView.setOnTouchListener(NetErrorTouchListener())
        failView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                reloadIfUrlChanged()
            }
        })
        initViews()
        setupAndLoad()
    }

    /**
     * A colour value of 0 keeps the layout default. When the notch height is non-zero, layout type
     * 2 offsets the back view and web view by that height, and other types size the v_notch view
     * instead.
     */
    private fun initViews() {
        titleView.setText(infoBean.getTitle())
        if (infoBean.getTitleColor() != 0) {
            titleView.setTextColor(infoBean.getTitleColor())
        }
        val backgroundColor = infoBean.getBackgroundColor()
        if (backgroundColor != 0) {
            val topAreaView = findViewById<View>(R.id.v_notch)
            topAreaView?.setBackgroundColor(backgroundColor)
            val topAreaLayout = findViewById<ViewGroup>(R.id.rl_top_area)
            topAreaLayout?.setBackgroundColor(backgroundColor)
        }

        val notchHeight = NotchScreenUtil.getNotchSize(BBHelper.getAppContext())
        if (notchHeight != 0) {
            if (infoBean.getLayoutType() == 2) {
                LayoutUtil.adapterView4RL(backView, 0f, 0f, notchHeight*1f, 0f, 0f, 0f)
                LayoutUtil.adapterView4RL(webView, 0f, 0f, notchHeight*1f, 0f, notchHeight*1f, 0f)
            } else {
                val notchView = findViewById<View>(R.id.v_notch)
                LayoutUtil.adapterView4RL(notchView, 0f, notchHeight*1f)
            }
        }
        backView.setOnTouchListener(BackTouchListener())
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleBack()
            }
        })
    }
}
