/*
 * Runs a question-and-answer accordion over LoyaltyTierLabel entries, where the selected flag
 * decides whether an entry is open. An open entry shows its subtitle and divider with the arrow
 * rotated 180 degrees, and a closed entry hides them with the arrow at 0. A tap clears selected on
 * every non-null entry, sets the tapped entry to the opposite of its arrow's selected state and
 * redraws all rows, so at most one entry is open. The open/closed state lives on the model
 * objects, so it survives scrolling and recycling.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.loyaltyProgram.LoyaltyTierLabel;

import java.util.ArrayList;

public class LoyaltyQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<LoyaltyTierLabel> questions;
    private Context context;

    public LoyaltyQuestionAdapter(ArrayList<LoyaltyTierLabel> questions, Context context) {
        this.questions = questions;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (questions != null) ? questions.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_question_n_ans_list, parent, false);
        RecyclerView.ViewHolder holder = new QuestionViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final QuestionViewHolder viewHolder = (QuestionViewHolder) holder;
        // Looks the entry up by the holder's adapter position rather than the position argument.
        final LoyaltyTierLabel label = questions.get(viewHolder.getAdapterPosition());

        // A null entry leaves the holder as it is: no text or visibility is set and no new click
        // listener is attached.
        if (label != null) {

            if (label.selected) {
                viewHolder.descriptionText.setVisibility(View.VISIBLE);
                // Both branches use the same arrow drawable; only the rotation (180 or 0) and the
                // selected flag show the state.
                viewHolder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_blue_down_arrow));
                viewHolder.dividerView.setVisibility(View.VISIBLE);
                viewHolder.arrowIcon.setRotation(180);
                viewHolder.arrowIcon.setSelected(true);
            } else {
                viewHolder.descriptionText.setVisibility(View.GONE);
                viewHolder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_blue_down_arrow));
                viewHolder.dividerView.setVisibility(View.GONE);
                viewHolder.arrowIcon.setRotation(0);
                viewHolder.arrowIcon.setSelected(false);
            }

            viewHolder.titleText.setText(label.getTitle());
            viewHolder.descriptionText.setText(label.getSubtitle());

            viewHolder.questionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every open entry first, which also closes the tapped one if it was
                    // open.
                    for (LoyaltyTierLabel q : questions) {
                        if (q != null && q.selected) {
                            q.selected = false;
                        }
                    }

                    // Reads the arrow state set at bind time, so an open entry becomes closed and
                    // a closed one opens.
                    label.selected = !viewHolder.arrowIcon.isSelected();
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView descriptionText;
        private RelativeLayout questionLayout;
        private ImageView arrowIcon;
        private View dividerView;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            descriptionText = (TextView) itemView.findViewById(R.id.tvDescription);
            questionLayout = (RelativeLayout) itemView.findViewById(R.id.rlReferralQnAns);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow_down);
            dividerView = itemView.findViewById(R.id.view);
        }
    }
}
