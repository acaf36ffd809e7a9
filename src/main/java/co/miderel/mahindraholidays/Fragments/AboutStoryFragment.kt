/*
 * Shows a resort's stories and conversations, and opens a chosen one through a token-signed link.
 * onViewCreated checks connectivity and sends an AES-encrypted stories request with apiCode 195.
 * Both VolleyErrorListener and the decrypted-response callback feed handleResponse. It either
 * stores a token from a failed response and retries once, or fills both lists and keeps the card
 * id and the all-conversations URL. Taps reach openStory, the StoryRedirectListener given to both
 * adapters, and the confirm button works the same way. Both ask MemberDataRepository for a token,
 * and StoryResortCallback reads the shared fields cardId, storyRedirectUrl and redirectType to
 * build and open the link.
 */
package co.miderel.mahindraholidays.Fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.ViewIds
import co.miderel.mahindraholidays.MemberDataRepository
import co.miderel.mahindraholidays.activities.CommunityTouchPointWebViewActivity
import co.miderel.mahindraholidays.activities.ResortDetailActivity
import co.miderel.mahindraholidays.adapters.StoryAdapter
import co.miderel.mahindraholidays.adapters.ConversationAdapter
import co.miderel.mahindraholidays.interfaces.ApiEndpoints
import co.miderel.mahindraholidays.models.StoriesModel
import co.miderel.mahindraholidays.utils.CommonUtils
import co.miderel.mahindraholidays.utils.RequestPayloads
import co.miderel.mahindraholidays.utils.Logger
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper
import co.miderel.mahindraholidays.utils.SimpleDividerItemDecoration
import co.miderel.mahindraholidays.utils.VolleyErrorListener
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics
import core.common.ui.base.BaseActivity
import core.base.ui.fragment.BaseFragment
import core.common.utils.NetworkUtils
import core.common.util.StringUtils

import com.android.volley.VolleyError
import com.miderel.volley.ext.IEncryption
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted
import com.miderel.volley.ext.RequestManager
import com.google.android.material.snackbar.Snackbar

import java.lang.ref.WeakReference

class AboutStoryFragment : BaseFragment(), StoryRedirectListener {
    /**
     * Holds the string form of the Int given to newInstance; openStory turns it back into an Int
     * with toInt, so it must stay numeric.
     */
    private var resortId = ""
    private var isNonMember = false
    /**
     * Empty on the first request. After a failed stories response supplies a token, handleResponse
     * stores it here and the resend carries it in the payload and the hash.
     */
    private var authToken = ""
    /**
     * Allows one automatic resend. It is cleared before the resend and set again only when a
     * StoriesModel arrives, so two token failures in a row stop after a single retry.
     */
    private var isRetryAllowed = true
    private var hostActivity: BaseActivity? = null
    /**
     * Card id from the last stories response, passed to the community URL builder; it stays 0
     * until stories load.
     */
    private var cardId: Int = 0
    /**
     * The URL the token callback builds its link for. openStory points it at the tapped story, and
     * the confirm button resets it to allConversationsUrl.
     */
    private var storyRedirectUrl: String? = null
    private var allConversationsUrl: String? = null
    /**
     * "1" routes the built link to the in-app web view; any other value opens a browser. The
     * web-view route resets it to "0" after use.
     */
    private var redirectType: String = "0"
    /**
     * Assigned in onViewCreated; handleResponse and openStory read it, so neither may run before
     * the view exists.
     */
    private lateinit var rootView: View

    // The token arrives with the failed response; it is used to build and open the story link
    private class StoryResortCallback(private val fragment: AboutStoryFragment) : MemberDataRepository.MemberResponseCallback {
        override fun onRequestStart() {
            // This progress indicator is hidden in onFailure after an activity has been started.
            fragment.hostActivity?.showProgress(fragment.resources.getString(R.string.please_wait))
        }

        override fun onSuccess(response: Any?) {}

        override fun onFailure(error: Any?) {
            if (error is VolleyError) {
                // networkResponse is read without a check: VolleyErrorListener hands on a
                // VolleyError only for a 401 that carries its response and headers.
                val token = error.networkResponse.headers!!["token"]
                // The same timestamp string goes into both the hash and the URL, so the two stay
                // consistent.
                val timestamp = System.currentTimeMillis().toString()
                try {
                    val url: String = CommonUtils.buildCommunityUrl(
                        token,
                        CommonUtils.hashWithTokenAndTime(token, timestamp),
                        WeakReference(fragment.hostActivity),
                        fragment.cardId,
                        timestamp,
                        fragment.storyRedirectUrl,
                        fragment.redirectType
                    )

                    if (fragment.redirectType == "1") {
                        val intent = Intent(fragment.hostActivity, CommunityTouchPointWebViewActivity::class.java)
                        intent.putExtra("coming_from_stories", true)
                        intent.putExtra("twc_url", url)
                        // Request code 0. onActivityResult treats any RESULT_OK from this web view
                        // as a request to open the availability calendar.
                        if (fragment.isAdded) {
                            fragment.startActivityForResult(intent, 0)
                        }
                        fragment.redirectType = "0"
                    } else {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Both routes start an activity only while the fragment is added.
                        if (fragment.isAdded) {
                            fragment.startActivity(browserIntent)
                        }
                    }

                    fragment.hostActivity?.hideProgress()
                } catch (e: ActivityNotFoundException) {
                    CommonUtils.showDialogOnce(fragment.getString(R.string.activitynotfound), "ok", fragment.hostActivity)
                }
            } else {
                // A failure that is not a VolleyError gets only a server-error snackbar and opens
                // nothing.
                Snackbar.make(
                    fragment.findViewCached(ViewIds.mRootView) as LinearLayout,
                    fragment.resources.getString(R.string.server_error_from_api),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

        override fun onError(response: Any?) {}
    }

    /**
     * Lazy, so one callback instance is shared by every story tap and confirm press.
     */
    private val resortApiCallback by lazy { StoryResortCallback(this) }

    companion object {
        @JvmStatic
        fun newInstance(resortId: Int, isNonMember: Boolean): AboutStoryFragment {
            val fragment = AboutStoryFragment()
            val args = Bundle().apply {
                // Stored as a string under "id". onCreate reads it back with an empty-string
                // default.
                putString("id", resortId.toString())
                putBoolean("isNonMember", isNonMember)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BaseActivity; any other host makes this cast throw.
        hostActivity = context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            resortId = it.getString("id", "")
            isNonMember = it.getBoolean("isNonMember", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_about_story, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // When offline, this returns before the request is sent and before the confirm button gets
        // its listener, so the button then does nothing.
        if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
            Snackbar.make(view.findViewById<LinearLayout>(ViewIds.mRootView), getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show()
            return
        }
        // The first call goes out with an empty authToken. A token failure supplies a token for
        // the single retry.
        requestStories(195)
        if(isNonMember){
            view.findViewById<Button>(ViewIds.btn_confirm).visibility = View.GONE
        }
        view.findViewById<Button>(ViewIds.btn_confirm).setOnClickListener {
            // Restores the all-conversations URL, because an earlier openStory may have left a
            // story URL in storyRedirectUrl.
            storyRedirectUrl = allConversationsUrl
            val repository = MemberDataRepository.getInstance(hostActivity)
            repository.requestToken(resortApiCallback)
        }
    }

    override fun requestStories(apiCode: Int) {
        // Drops the call once the fragment is detached or its host is gone or finishing.
        if (!isAdded || hostActivity == null || hostActivity?.isDestroyed == true || hostActivity?.isFinishing == true) return
        // Only code 195 builds a request; any other code does nothing.
        when (apiCode) {
            195 -> {
                hostActivity?.showProgress(resources.getString(R.string.please_wait))
                val timestamp = System.currentTimeMillis().toString()
                // The payload carries the token, a hash of the token and timestamp, and the resort
                // id. The same timestamp also goes into the headers.
                val requestObject = RequestPayloads.resortHashParams(
                    authToken, CommonUtils.hashWithTokenAndTime(authToken, timestamp), resortId
                )

                val request = JsonObjectRequestAESEncrypted(
                    ApiEndpoints.STORIES_DISCUSSION, RequestPayloads.jsonHeaders(timestamp), requestObject.toString(),
                    StoriesModel::class.java, VolleyErrorListener(this, apiCode),
                    object : IEncryption<StoriesModel> {
                        override fun deliverResponseDecrypted(response: StoriesModel) {
                            handleResponse(true, apiCode, response)
                        }
                    })
                // Queued asynchronously. The result returns to handleResponse through either
                // VolleyErrorListener or the decryption callback.
                RequestManager.addRequest(request)
            }
        }
    }

    override fun handleResponse(isSuccess: Boolean, apiCode: Int, response: Any?) {
        // Responses that arrive after the fragment is detached are ignored.
        if (hostActivity == null || hostActivity?.isDestroyed == true || !isAdded) return

        // Checked before any apiCode handling. When CommonUtils reports an expired password, only
        // the progress indicator is hidden.
        if(CommonUtils.checkPasswordExpired(isSuccess, response, hostActivity)) {
            hostActivity?.hideProgress()
            return
        }
        when (apiCode) {
            195 -> {
                if (isSuccess) {
                    // A VolleyError delivered with isSuccess true is the token case. Its header
                    // token replaces authToken, and the request is resent only if a retry is still
                    // allowed.
                    if (response is VolleyError) {
                        authToken = response.networkResponse.headers!!["token"]!!
                        if (isRetryAllowed) {
                            isRetryAllowed = false
                            requestStories(195)
                        }
                    } else if (response is StoriesModel) {
                        isRetryAllowed = true
                        // An empty story list shows the no-story text. The adapters are still
                        // bound below.
                        if(response.data.getStories().isEmpty()){
                            rootView.findViewById<AppCompatTextView>(ViewIds.tvNoStoryFound).visibility = View.VISIBLE
                        }else{
                            rootView.findViewById<AppCompatTextView>(ViewIds.tvNoStoryFound).visibility = View.GONE
                        }
                        cardId = response.data.getCardId().toInt()
                        storyRedirectUrl = response.data.getAllConversationsSSORedirectionURL()
                        // Kept separately so the confirm button can restore it after openStory has
                        // overwritten storyRedirectUrl.
                        allConversationsUrl = storyRedirectUrl
                        (findViewCached(ViewIds.story_rv) as RecyclerView).adapter = StoryAdapter(
                            response.data.getStories()!!, (this),isNonMember,resortId
                        )
                        (findViewCached(ViewIds.conv_rv) as RecyclerView).adapter =
                            ConversationAdapter(response.data.getConversations()!!, this,isNonMember)
                        (findViewCached(ViewIds.conv_rv) as RecyclerView).addItemDecoration(SimpleDividerItemDecoration(hostActivity))
                    }
                } else {
                    // findViewCached returns null once the view is gone. The cast then throws, and
                    // this catch absorbs it.
                    try {
                        Snackbar.make(
                            findViewCached(ViewIds.mRootView) as LinearLayout,
                            getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT
                        ).show()
                    } catch (e: java.lang.Exception) {
                        Logger.logDebug(",", "")
                    }
                }
                // Runs for every 195 outcome that passes the password check, whether it succeeded,
                // failed or retried.
                hostActivity?.hideProgress()
            }
        }
    }

    override fun openStory(storySSORedirectionURL: String, redirectType: String,storyTitle:String) {
        // Stored before the empty-URL check, because the token callback reads it later to pick
        // between the web view and the browser.
        this.redirectType = redirectType
        if(redirectType == "1"){
            // Type "1" looks up the resort name in the local database for the analytics event.
            // This happens even if the URL turns out to be empty.
            val resortName: String = ResortDatabaseHelper.getInstance(hostActivity!!).getResortName(resortId.toInt())
            CleverTapAnalytics.trackStoryClick(resortName,storyTitle,resortId.toInt())
        }
        if (StringUtils.isEmpty(storySSORedirectionURL)) return
        when (NetworkUtils.isNetworkAvailable(hostActivity)) {
            false -> {
                Snackbar.make(
                    rootView.findViewById<LinearLayout>(ViewIds.mRootView),
                    getString(R.string.no_internet_connection),
                    Snackbar.LENGTH_LONG
                ).show()
            }

            true -> {
                // Points the callback at this story; the confirm button restores the
                // all-conversations URL loaded with the stories.
                storyRedirectUrl = storySSORedirectionURL
                val repository = MemberDataRepository.getInstance(hostActivity)
                repository.requestToken(resortApiCallback)
            }
        }
    }

    /**
     * Any RESULT_OK, whatever the request code, asks the host ResortDetailActivity to open its
     * availability calendar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            (activity as ResortDetailActivity).openAvailabilityCalendar()
        }
    }
    
    /**
     * Maps view ids to views. Only findViewCached fills it.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private fun findViewCached(id: Int): View? {
        // A hit returns the cached view. On a miss it searches the current view tree and caches
        // only a non-null result, so a missing id is searched again on every call.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied with the view so that a recreated view is not served views from the old one.
        clearViewCache()
    }
}
