/*
 * Shows a soft-update prompt that cannot be cancelled, filled from the update data stored in
 * AppPreferences. onCreateView removes the title and makes the window background transparent, so
 * only the inflated layout is seen. onViewCreated loads the background and banner images with
 * Glide, fills in the version texts and button labels, and wires up both buttons. If there is no
 * context or no soft-update data, the dialog dismisses itself at once. The update button opens the
 * store listing for this app's package, and the other button only closes the dialog.
 */
package co.miderel.mahindraholidays

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import co.miderel.mahindraholidays.models.SystemUpdateModel
import co.miderel.mahindraholidays.utils.AppPreferences
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import android.widget.ImageView
import android.widget.TextView

class SystemUpdateDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Android requires requestFeature to be called before the window's content is set, so it
        // runs here before the layout is inflated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val view =
            inflater.inflate(R.layout.layout_system_update, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches do not close the dialog, so it ends only through its
        // buttons or the self-dismiss below.
        isCancelable = false
        // Both image requests show a bundled drawable until the remote image loads, cache
        // everything on disk and load at high priority.
        val roundedBackground = RequestOptions()
            .placeholder(R.drawable.system_update_bg)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)
        val roundedIcon = RequestOptions()
            .placeholder(R.drawable.rocket_icon)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)

        val ctx = context
        var updateModel: SystemUpdateModel.UpdateData.SoftUpdateData? = null

        ctx?.let { context ->
            updateModel = AppPreferences.getSystemUpdateModel(context)?.data?.softUpdateData;

            updateModel?.let {
                run {
                    Glide.with(context)
                        .load(it.backgroundUrl)
                        .apply(roundedBackground)
                        .into(view.findViewById<ImageView>(R.id.background))

                    Glide.with(context).load(it.bannerUrl).apply(roundedIcon).into(view.findViewById<ImageView>(R.id.rockey_icon))

                    // The installed version comes from the build; the latest version comes from
                    // the stored update data.
                    view.findViewById<TextView>(R.id.current_version).text = BuildConfig.VERSION_NAME
                    view.findViewById<TextView>(R.id.latest_version).text = it.currentVersion.toString()
                    view.findViewById<TextView>(R.id.updated_date).text = getString(R.string.app_version_updated_on, it.updatedOn)
                    view.findViewById<TextView>(R.id.negative_button).text = it.discardBtnMessage
                    view.findViewById<TextView>(R.id.positive_button).text = it.updateNowBtnMessage
                    view.findViewById<TextView>(R.id.title).text = "New Version Available"

                    // Records the version just shown; this runs each time the prompt is filled,
                    // before any button is pressed.
                    AppPreferences.setSystemUpdatePopup(context, it.currentVersion)

                    view.findViewById<TextView>(R.id.negative_button).setOnClickListener {
                        onCancelClick(this)
                    }

                    view.findViewById<TextView>(R.id.positive_button).setOnClickListener { view ->
                        openAppStore(context, this, view)
                    }

                }
            } ?: this.dismiss()
        } ?: this.dismiss()

    }

    /**
     * Cancel button click event
     * @param systemUpdateDialog DialogFragment, system update dialog reference
     */
    private fun onCancelClick(systemUpdateDialog: SystemUpdateDialog) {
        systemUpdateDialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Creates a new dialog instance
         */

        fun newInstance(): SystemUpdateDialog {
            return SystemUpdateDialog()
        }

        /**
         * Positive button click listener
         * @param systemUpdateDialog DialogFragment, system update dialog reference
         */
        private fun openAppStore(
            context: Context,
            systemUpdateDialog: SystemUpdateDialog,
            view: View
        ) {
            // Uses the fixed package string only when packageName is null.
            val appPackageName = if (null != context.packageName) {
                context.packageName
            } else {
                "co.miderel.mahindraholidays"
            }

            // Tries the market: URI first, which needs an app that can handle it. If none can, the
            // resulting ActivityNotFoundException leads to the web listing for the same package.
            try {
                systemUpdateDialog.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                systemUpdateDialog.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }
    }
}
