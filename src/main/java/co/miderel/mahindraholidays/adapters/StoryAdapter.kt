/*
 * Shows up to three story cards. Each card's title is a resort name looked up by resortId, its
 * description is the story title, and its banner image is loaded with Glide. The name lookup runs
 * on the IO dispatcher, and the result is applied on Main, where the title is set or hidden when
 * empty. Tapping a card forwards the story's URL, redirect type and title to
 * StoryRedirectListener, but only when clickable is false.
 */
package co.miderel.mahindraholidays.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.miderel.mahindraholidays.Fragments.StoryRedirectListener
import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.ViewIds
import co.miderel.mahindraholidays.models.StoriesModel
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import core.common.util.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * resortId must parse as an Int. Every bind parses it again, and a failure is recorded to
 * Crashlytics instead of crashing.
 */
class StoryAdapter(private val stories:  ArrayList<StoriesModel.Story>,
                   private val callback: StoryRedirectListener,
                   private val clickable: Boolean,
                   val resortId: String
):
    RecyclerView.Adapter<StoryAdapter.StoryViewHolder>()
{

    /**
     * Looks up the four views once per inflated row, so binding does no further findViewById
     * calls.
     */
    inner class StoryViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val titleView: AppCompatTextView = item.findViewById(ViewIds.story_title)
        val descView: AppCompatTextView = item.findViewById(ViewIds.story_des)
        val imageView: ImageView = item.findViewById(ViewIds.story_imv)
        val parentLayout: ConstraintLayout = item.findViewById(ViewIds.story_parent)
    }

    override fun onBindViewHolder(holder: StoryViewHolder, i: Int) {
        // The name lookup runs only when the row view has a context. The description, image and
        // click setup below run in every case.
        holder.itemView.context?.applicationContext?.let { applicationContext ->
            try {
                // The database read leaves the main thread, and the view changes switch back to
                // Main because views must be touched on the UI thread.
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                    // Throws if resortId is not numeric; the coroutine catches that itself, not the
                    // outer catch below.
                    val resortName = ResortDatabaseHelper.getInstance(applicationContext).getResortName(resortId.toInt())
                    withContext(Dispatchers.Main) {
                    if (!StringUtils.isEmpty(
                            resortName
                        )
                    ) {
                        holder.titleView.text = resortName
                    } else {
                        holder.titleView.visibility = View.GONE
                    }
                    }
                    } catch (exception: Exception) {
                        // Every failure is reported as a new NullPointerException with a fixed
                        // message, so the exception that actually occurred is not what gets
                        // recorded.
                        FirebaseCrashlytics.getInstance().recordException(NullPointerException("StoryAdapter Recorded Exception"))
                    }
                }
            } catch (exception: Exception) {
                // Reached only if launching the coroutine itself throws. It repeats the same
                // lookup synchronously on the calling thread.
                try {
                    val resortName = ResortDatabaseHelper.getInstance(applicationContext).getResortName(resortId.toInt())
                    if (!StringUtils.isEmpty(
                            resortName
                        )
                    ) {
                        holder.titleView.text = resortName
                    } else {
                        holder.titleView.visibility = View.GONE
                    }
                } catch (exception: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(NullPointerException("StoryAdapter Recorded Exception"))
                }
            }
        }

        // descView gets storyTitle, while titleView holds the resort name.
        holder.descView.text = stories[i].storyTitle
        // With an empty banner URL, no image is loaded and the view's visibility is not changed
        // here.
        if (!StringUtils.isEmpty(stories[i].storyBannerImage)) {
            holder.imageView.visibility = View.VISIBLE
            // Caches on disk under DiskCacheStrategy.ALL and shows resort1 both while loading and
            // when loading fails.
            val options: BaseRequestOptions<RequestOptions> = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
            options.placeholder(R.drawable.resort1)
            options.error(R.drawable.resort1)
            Glide.with(holder.itemView.context)
                .load(stories[i].storyBannerImage)
                .apply(options)
                .into(holder.imageView)
        }

        // The listener captures i, the position at bind time. When redirectType is null or empty,
        // "0" is sent with an empty title instead of the story's own values.
        holder.parentLayout.setOnClickListener {
            if (!clickable) {
                if (stories[i].redirectType.isNullOrEmpty())
                    callback.openStory(stories[i].storySSORedirectionURL, "0", "")
                else
                    callback.openStory(stories[i].storySSORedirectionURL, stories[i].redirectType, stories[i].storyTitle)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): StoryViewHolder {
        val cell = LayoutInflater.from(parent.context).inflate(R.layout.detail_stories,
            parent,false)
        return StoryViewHolder(cell)
    }

    /**
     * Caps the count at three: five stories show three rows, and two stories show two.
     */
    override fun getItemCount(): Int {
        if(stories.size > 3)
            return 3
        return stories.size
    }
}
