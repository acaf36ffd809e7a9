/*
 * Fragment that shows a content card (two headings, a button and, when enabled, a banner image)
 * from a BannerConfig. The data comes either from a serialized "data" argument or from an
 * encrypted Volley request. onAttach stores the host activity. onCreate reads the arguments and
 * either keeps the supplied data or starts the request. onViewCreated binds preloaded data, while
 * fetched data is bound when its result reaches onRequestResult. Taps on the button or banner open
 * ClubMSelectWebViewActivity with a "twc_url" extra.
 */
package co.miderel.mahindraholidays.Fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.activities.ClubMSelectWebViewActivity
import co.miderel.mahindraholidays.interfaces.ApiEndpoints
import co.miderel.mahindraholidays.models.BannerConfig
import co.miderel.mahindraholidays.models.HFRPStaticDynamicContentModel
import co.miderel.mahindraholidays.utils.CommonUtils
import co.miderel.mahindraholidays.utils.RequestPayloads
import co.miderel.mahindraholidays.utils.VolleyErrorListener
import core.common.ui.base.BaseActivity
import core.base.ui.fragment.BaseFragment

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.miderel.volley.ext.IEncryption
import com.miderel.volley.ext.JsonObjectRequestEncrypted
import com.miderel.volley.ext.RequestManager
import android.widget.ImageView
import android.widget.TextView

/**
 * Request code that picks the request to build in fetchStaticContent and routes its result in
 * onRequestResult.
 */
private const val GET_CONTENT = 172

class TwcFragment : BaseFragment() {
    /**
     * Host activity set in onAttach; when it is null, destroyed or finishing, results and binding
     * are ignored.
     */
    private var callback: BaseActivity? = null
    /**
     * Starts empty and is replaced by the "token" header of an error response, so a retried
     * request is hashed and sent with the new token.
     */
    private var token = ""
    var twcData: BannerConfig? = null
    private var isRetryNeeded = true
    private var resortId = ""
    private var showBannerImage = false
    private lateinit var hostContext: Context
    override fun onRequestResult(isSuccess: Boolean, requestCode: Int, result: Any?) {
        callback?.let {
            // Drops late results that arrive after the activity or fragment has gone, since
            // binding touches view!! and would otherwise crash.
            if (it.isDestroyed || it.isFinishing || !isAdded) {
                return
            }
        } ?: return
        when (requestCode) {
            GET_CONTENT -> {
                if (isSuccess && result != null) {
                    if (result is VolleyError) {
                        // A missing header or response leaves the token empty rather than null.
                        token = result.networkResponse?.headers?.get("token") ?: ""
                        // Retry once with the token from the error response, then reset the flag
                        if (isRetryNeeded) {
                            isRetryNeeded = false
                            fetchStaticContent(GET_CONTENT)
                        } else {
                            isRetryNeeded = true
                        }
                    } else if (result is HFRPStaticDynamicContentModel) {
                        twcData = result.data

                        // Binding is gated on twc_home, although bindTwcViews itself reads the twc
                        // fields.
                        if (twcData?.twc_home != null)
                            bindTwcViews()
                    }
                }
            }
        }
    }

    override fun fetchStaticContent(requestCode: Int) {
        when (requestCode) {
            GET_CONTENT -> {
                // The current time in milliseconds is sent as a header and hashed with the token
                // to form crc, so each request carries a fresh value.
                val aux = System.currentTimeMillis().toString()
                val crc = CommonUtils.hashWithTokenAndTime(token, aux)

                var jsonRequest = JsonObjectRequestEncrypted(ApiEndpoints.GET_STATIC_DYNAMIC_CONTENT,
                        RequestPayloads.jsonHeaders(aux),
                        RequestPayloads.staticDynamicContentParams(token, crc, resortId).toString(), HFRPStaticDynamicContentModel::class.java, VolleyErrorListener(this, GET_CONTENT),
                        IEncryption<HFRPStaticDynamicContentModel> { onStaticContentLoaded(it) })
                RequestManager.addRequest(jsonRequest)
            }
        }
    }

    private fun onStaticContentLoaded(twcContent: HFRPStaticDynamicContentModel) {
        onRequestResult(true, GET_CONTENT, twcContent)
    }

    private fun bindTwcViews() {
        callback?.let {
            if (it.isDestroyed || it.isFinishing || !isAdded) {
                return
            }
        } ?: return
        // The card is shown if at least one of heading1 or resortBannerImage is present; with
        // neither, it is hidden and nothing else is bound.
        if (twcData?.twc?.heading1 != null || twcData?.twc?.resortBannerImage != null) {
            view!!.findViewById<View>(R.id.parent).visibility = View.VISIBLE
        }else{
            view!!.findViewById<View>(R.id.parent).visibility = View.GONE
            return;
        }

        if (showBannerImage) {
            if (twcData?.twc?.resortBannerImage != null) {
                view!!.findViewById<View>(R.id.root_view).visibility = View.VISIBLE
                // The image is sized to 1530x855 and cached on disk, with resort1 shown until it
                // loads.
                val requestOptions = RequestOptions().placeholder(R.drawable.resort1).override(1530, 855).diskCacheStrategy(DiskCacheStrategy.ALL)
                Glide.with(hostContext).load(twcData?.twc?.resortBannerImage).apply(requestOptions).into(view!!.findViewById<ImageView>(R.id.twc_banner))
                view!!.findViewById<View>(R.id.twc_banner).setOnClickListener {
                    openBannerAction(it)
                }
            } else {
                view!!.findViewById<View>(R.id.root_view).visibility = View.GONE
            }
        }

        view!!.findViewById<View>(R.id.twc_know_more).findViewById<TextView>(R.id.layout_booking_hfrp_titleTv).text = twcData?.twc?.heading1
        view!!.findViewById<View>(R.id.twc_know_more).findViewById<TextView>(R.id.layout_booking_hfrp_detailTv).text = twcData?.twc?.heading2
        view!!.findViewById<View>(R.id.twc_know_more).findViewById<TextView>(R.id.layout_booking_hfrp_referBtn).text = twcData?.twc?.buttonText
        view!!.findViewById<View>(R.id.twc_know_more).findViewById<TextView>(R.id.layout_booking_hfrp_referBtn).setOnClickListener {

            openButtonAction(it)
        }
        // This replaces any listener set on twc_banner above, so a banner tap always opens the
        // in-app web view with resortBannerAction.
        view!!.findViewById<View>(R.id.twc_banner).setOnClickListener {
            openResortBanner(it)
        }


    }

    private fun openResortBanner(view: View) {
        val intent = Intent(hostContext,ClubMSelectWebViewActivity::class.java)
        intent.putExtra("twc_url",twcData?.twc?.resortBannerAction)
        startActivity(intent)
    }

    private fun openButtonAction(view: View) {
        val intent = Intent(hostContext,ClubMSelectWebViewActivity::class.java)
        intent.putExtra("twc_url",twcData?.twc?.buttonAction)
        startActivity(intent)
    }

    private fun openBannerAction(view: View) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(twcData?.twc?.resortBannerAction)))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        var view = inflater.inflate(R.layout.twc_fragment, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only preloaded data is bound here; fetched data is bound from onRequestResult once the
        // response arrives.
        if (arguments?.getSerializable("data") != null)
            bindTwcViews()
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?, showBannerImage: Boolean): TwcFragment {
            val fragment = TwcFragment()
            // A supplied bundle is reused and extended, so keys such as "data" or "RESORT_ID"
            // placed by the caller reach onCreate.
            val args = bundle ?: Bundle()
            args.putBoolean("showImageBanner", showBannerImage)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
        // The host must be a BaseActivity, otherwise this cast throws.
        callback = hostContext as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInt yields 0 when the key is absent, so resortId becomes "0"; for example, RESORT_ID
        // 42 gives "42".
        resortId = arguments?.getInt("RESORT_ID").toString()
        // Arguments must be non-null here; newInstance always sets them.
        showBannerImage = arguments!!.getBoolean("showImageBanner")
        // With preloaded data no request is made; otherwise the fetch starts before the view
        // exists, and its result is bound once it arrives, provided the fragment is still added.
        if (arguments?.getSerializable("data") != null) {
            twcData = arguments?.getSerializable("data") as BannerConfig
        } else
            fetchStaticContent(GET_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
