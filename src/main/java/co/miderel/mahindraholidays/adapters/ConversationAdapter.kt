package co.miderel.mahindraholidays.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import co.miderel.mahindraholidays.Fragments.StoryRedirectListener
import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.models.StoriesModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import core.common.util.StringUtils

class ConversationAdapter(
    var conversation: List<StoriesModel.Conversation>,
    var callback: StoryRedirectListener, var readOnly:Boolean
) :
    RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder>() {

    inner class ConversationViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val timeText: AppCompatTextView = item.findViewById(R.id.conv_time)
        val titleText: AppCompatTextView = item.findViewById(R.id.conv_title)
        val answerTimeText: AppCompatTextView = item.findViewById(R.id.conv_ans_time)
        val likeCountText: AppCompatTextView = item.findViewById(R.id.like)
        val commentCountText: AppCompatTextView = item.findViewById(R.id.comment_cnt)
        val messageText: AppCompatTextView = item.findViewById(R.id.conv_mess)
        val bannerImage: AppCompatImageView = item.findViewById(R.id.conv_img)
        val answerGroup: Group = item.findViewById(R.id.ans_group)
        val replyText: AppCompatTextView = item.findViewById(R.id.reply_txt)
        val bannerGroup: Group = item.findViewById(R.id.bck_grp)
        val viewClick: View = item.findViewById(R.id.view_click)

        init {
            viewClick.setOnClickListener {
                if (!readOnly){
                    // The row is looked up when the tap happens, not when the row is bound, so a
                    // recycled holder always opens the conversation it currently shows.
                    var redirectType=conversation[adapterPosition].redirectType
                    var url=conversation[adapterPosition].conversationSSORedirectionURL

                        // A null or empty redirect type is sent as "0". The third argument is
                        // always empty.
                        if (redirectType.isNullOrEmpty()){
                            callback.redirect(url,"0","")
                        }else{
                            callback.redirect(url,redirectType,"")
                        }
                }
            }
            // The reply link does the same redirect as a tap on the row. It is hidden in read-only
            // mode, and the handler also checks readOnly.
            replyText.setOnClickListener {
                if (!readOnly){
                    var redirectType=conversation[adapterPosition].redirectType
                    var url=conversation[adapterPosition].conversationSSORedirectionURL
                    if (redirectType.isNullOrEmpty()){
                        callback.redirect(url,"0","")
                    }else{
                        callback.redirect(url,redirectType,"")
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.detail_conversation, parent, false)
        return ConversationViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val item = conversation[position]

        // Set Conversation Info
        holder.timeText.text =
            holder.timeText.context.getString(
                R.string.author_name,
                item.conversationAutherName,
                item.conversationStartDateTime
            )
        holder.titleText.text = item.conversationTitle

        // Check For Banner Image
        if (!StringUtils.isNullOrEmpty(item.conversationBannerImage)) {
            holder.bannerGroup.visibility = View.VISIBLE
            Glide.with(holder.itemView.context)
                .load(item.conversationBannerImage)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.resort1)
                        .error(R.drawable.resort1))
                .into(holder.bannerImage)
        } else
            holder.bannerGroup.visibility = View.GONE

        // Set Answer Info If Answer List Is Not Empty
        if (item.conversationAnswerList.isEmpty())
            holder.answerGroup.visibility = View.GONE
        else {

            holder.answerGroup.visibility = View.VISIBLE
            // Only the first answer is shown, however many the list holds.
            val answerItem = item.conversationAnswerList[0]
            holder.answerTimeText.text =
                holder.timeText.context.getString(
                    R.string.answer_by,
                    answerItem.answerAutherName,
                    answerItem.answerDateTime
                )

            holder.messageText.text = answerItem.answerTitle
        }


        if (readOnly){
            holder.replyText.visibility = View.GONE

        }else{
            holder.replyText.visibility = View.VISIBLE

        }



        // A null count sets null text, which leaves the field empty instead of keeping a recycled
        // row's value.
        holder.likeCountText.text = item.conversationLikesCount?.toString()
        holder.commentCountText.text = item.conversationCommentsCount?.toString()
    }

    override fun getItemCount(): Int {
        // Only the first three conversations are ever shown. A list of five shows three rows, and
        // an empty list shows none.
        return if (conversation.size >= 3) {
            3
        } else {
            conversation.size
        }

    }
}
