/*
 * Shows an editable form row for each child in a caller-owned list, then one footer row with an
 * update control and an add-child link, in a RecyclerView. Edits are written straight back into
 * the ChildrenDetails objects of that list: text fields when they lose focus, gender when its tap
 * area is pressed. The host, reached through ChildActionListener, receives the whole list on
 * update, a request to add a child, and the details and index of a row to delete. The date of
 * birth is picked in a separate activity started for a result that carries the row index.
 */
package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityChildDetailsEdit;
import co.miderel.mahindraholidays.activities.DatePickerActvity;
import co.miderel.mahindraholidays.models.ChildrenDetails;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.recyclerviewutill.EmptyViewHolder;

import core.common.util.StringUtils;

import java.util.ArrayList;

public class ChildProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String logTag = MyPicsAdapter.class.getSimpleName();
    /**
     * When true, getItemCount and getItemViewType leave out the footer, so only child rows are
     * shown.
     */
    private boolean footerHidden = false;
    /**
     * Used for string resources and also cast to Activity by the footer click and the
     * date-of-birth click, so it must be an Activity.
     */
    private Context context;

    /**
     * Implemented by the host; onDeleteChild gets the 1-based row number as text plus the 0-based
     * index, and onUpdateChanges gets the same list object the adapter edits in place.
     */
    public interface ChildActionListener {
        void onDeleteChild(String childPosition, String childName, String gender, String email, String dob, String nationality, int index);

        void onUpdateChanges(ArrayList<ChildrenDetails> childrenData);

        void onAddChild();
    }

    private ChildActionListener listener;

    /**
     * Last text read by a field's focus listener; shared by every row, so each value reflects only
     * the most recent field of that kind to lose focus.
     */
    private String childName, childEmail, childDateOfBirth, childNationality;

    /**
     * Assigned only in the constructor and edited in place afterwards, so the host sees every
     * stored edit through its own reference to the list.
     */
    private ArrayList<ChildrenDetails> children;

    /**
     * The third argument must implement ChildActionListener or the cast throws ClassCastException;
     * a null argument gives a null listener, which every callback site checks except none needed
     * elsewhere.
     */
    public ChildProfileAdapter(ActivityChildDetailsEdit context, ArrayList<ChildrenDetails> children,
                               Context listenerContext) {
        Logger.logVerbose(logTag, "EditChildProfileAdapter");
        this.context = context;
        this.children = children;
        listener = (ChildActionListener) listenerContext;
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(logTag, "getItemCount");
        // A null list gives zero rows; a hidden footer drops only the footer row.
        return children != null
                ? children.size() + (footerHidden ? 0 : 1) : 0;
    }

    /**
     * Calls children.size(), so the list must be non-null here; with 2 children and the footer
     * shown, positions 0 and 1 are child rows and position 2 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        Logger.logVerbose(logTag, "getItemViewType");
        // 2 = footer row, 1 = child row
        return position == children.size() && !footerHidden ?
                2 : 1;
    }

    /**
     * Only sets the flag; the RecyclerView sees the changed count and view type once the adapter
     * is next notified of a change.
     */
    public void setFooterHidden(boolean footerHidden) {
        this.footerHidden = footerHidden;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Logger.logVerbose(logTag, "onBindViewHolder");
        // Both branches attach all their listeners again on every bind, replacing the ones a
        // recycled holder still carries from its previous row.
        if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getCurrentFocus returns null when no view in the window has focus, hence the
                    // check before clearing it.
                    View focused = ((Activity) context).getCurrentFocus();
                    if (focused != null) {
                        focused.clearFocus();
                    }
                    if (listener != null) {
                        listener.onUpdateChanges(children);
                    }
                }
            });
            footerViewHolder.addChildText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddChild();
                    }
                }
            });
            // Gaining focus fires the same callback as a click, so focus landing on the update
            // control alone also sends the list to the host.
            footerViewHolder.updateButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean b) {
                    if (b) {
                        if (listener != null) {
                            listener.onUpdateChanges(children);
                        }
                    }
                }
            });
            // Likewise, focus landing on the add-child link requests a new child just as a tap
            // does.
            footerViewHolder.addChildText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean b) {
                    if (b) {
                        if (listener != null) {
                            listener.onAddChild();
                        }

                    }
                }
            });
            // The footer sits at the position equal to the number of children, so the link hides
            // once there are three or more: 3 children put the footer at 3 and hide it, 2 children
            // put it at 2 and show it.
            if (position > 2) {
                footerViewHolder.addChildText.setVisibility(View.GONE);
            } else {
                footerViewHolder.addChildText.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ChildViewHolder) {
            final ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            // With a non-null list this branch only receives positions below children.size(),
            // because the footer takes the position equal to the size.
            if (children != null && children.size() > 0) {
                final ChildrenDetails child = children.get(position);
                // positionValue is the 1-based row number for the labels; position 0 gives a title
                // of text_child, then 1, then text_details, and a delete label ending in " 1?".
                int positionValue = position;
                positionValue = positionValue + 1;
                childViewHolder.title.setText(String.valueOf(context.getResources().getString(R.string.text_child) + String.valueOf(positionValue) + context.getResources().getString(R.string.text_details)));
                // Empty values set an empty string so a recycled row never keeps the previous
                // child's text.
                if (!StringUtils.isEmpty(child.ChildName)) {
                    childViewHolder.nameField.setText(child.ChildName);
                } else {
                    childViewHolder.nameField.setText("");
                }
                if (!StringUtils.isEmpty(child.ChilddateOfbirth)) {
                    childViewHolder.dobView.setText(child.ChilddateOfbirth);
                } else {
                    childViewHolder.dobView.setText("");
                }
                if (!StringUtils.isEmpty(child.ChildEmail)) {
                    childViewHolder.emailField.setText(child.ChildEmail);
                } else {
                    childViewHolder.emailField.setText("");
                }
                if (!StringUtils.isEmpty(child.ChildNationality)) {
                    childViewHolder.nationalityField.setText(child.ChildNationality);
                } else {
                    childViewHolder.nationalityField.setText("");
                }
                // Gender matches Male or Female ignoring case; any other value leaves both radio
                // buttons unchecked.
                if (!child.Childgender.equalsIgnoreCase("") && child.Childgender.equalsIgnoreCase("Male")) {
                    childViewHolder.maleRadio.setChecked(true);
                    childViewHolder.femaleRadio.setChecked(false);
                } else if (!child.Childgender.equalsIgnoreCase("") && child.Childgender.equalsIgnoreCase("Female")) {
                    childViewHolder.maleRadio.setChecked(false);
                    childViewHolder.femaleRadio.setChecked(true);
                } else {
                    childViewHolder.maleRadio.setChecked(false);
                    childViewHolder.femaleRadio.setChecked(false);
                }

                childViewHolder.deleteButton.setVisibility(View.VISIBLE);
                childViewHolder.deleteButton.setText((context.getResources().getString(R.string.del_child)) + " " + positionValue + "?");

                childViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Sends the bound child's fields as they are at tap time, together
                            // with position + 1 as text and the raw 0-based index.
                            listener.onDeleteChild(String.valueOf(position + 1), child.ChildName, child.Childgender,
                                    child.ChildEmail, child.ChilddateOfbirth, child.ChildNationality, position);
                        }
                    }
                });
                // A tap flips the selection: if male was already checked it switches to female,
                // otherwise to male, and the matching string resource is written into the list so
                // the choice survives rebinding.
                childViewHolder.maleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (childViewHolder.maleRadio.isChecked()) {
                            childViewHolder.maleRadio.setChecked(false);
                            childViewHolder.femaleRadio.setChecked(true);
                            children.get(position).Childgender = context.getResources().getString(R.string.female_text);
                        } else {
                            children.get(position).Childgender = context.getResources().getString(R.string.male_text);
                            childViewHolder.maleRadio.setChecked(true);
                            childViewHolder.femaleRadio.setChecked(false);
                        }
                    }
                });
                // Mirror of the male handler: a tap on an already checked female switches the row
                // to male.
                childViewHolder.femaleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (childViewHolder.femaleRadio.isChecked()) {
                            childViewHolder.femaleRadio.setChecked(false);
                            childViewHolder.maleRadio.setChecked(true);
                            children.get(position).Childgender = context.getResources().getString(R.string.male_text);
                        } else {
                            childViewHolder.femaleRadio.setChecked(true);
                            childViewHolder.maleRadio.setChecked(false);
                            children.get(position).Childgender = context.getResources().getString(R.string.female_text);
                        }
                    }
                });
                // Each field's view id becomes the row index, so the focus listeners below read
                // which list entry to update from v.getId() instead of the bound position.
                childViewHolder.nameField.setId(position);
                childViewHolder.emailField.setId(position);
                childViewHolder.nationalityField.setId(position);
                childViewHolder.dobView.setId(position);

                childViewHolder.nameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Text goes into the list only when the field loses focus; the update
                        // button clears focus first so text still being typed is stored.
                        if (!hasFocus) {
                            final int position = v.getId();
                            final EditText Caption = (EditText) v;
                            childName = Caption.getText().toString();
                            // If the id is outside the list, get throws and the edit is only
                            // logged, so the typed text is not stored.
                            try {
                                children.get(position).ChildName = childName;
                                childViewHolder.nameField.setText(childName);
                            } catch (Exception e) {
                                Logger.logError(logTag, e.toString());
                            }

                        }
                    }
                });
                childViewHolder.emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            final int position = v.getId();
                            final EditText Caption = (EditText) v;
                            childEmail = Caption.getText().toString();
                            try {
                                children.get(position).ChildEmail = childEmail;
                                childViewHolder.emailField.setText(childEmail);
                            } catch (Exception e) {
                                Logger.logError(logTag, e.toString());
                            }
                        }
                    }
                });
                // Unlike the other fields, the date-of-birth text is stored in the list but not
                // written back into the view.
                childViewHolder.dobView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            final int position = v.getId();
                            final EditText Caption = (EditText) v;
                            try {
                                childDateOfBirth = Caption.getText().toString();
                                children.get(position).ChilddateOfbirth = childDateOfBirth;
                            } catch (Exception e) {
                                Logger.logError(logTag, e.toString());
                            }
                        }
                    }
                });
                childViewHolder.nationalityField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            final int position = v.getId();
                            final EditText Caption = (EditText) v;
                            childNationality = Caption.getText().toString();
                            try {
                                children.get(position).ChildNationality = childNationality;
                                childViewHolder.nationalityField.setText(childNationality);
                            } catch (Exception e) {
                                Logger.logError(logTag, e.toString());
                            }
                        }
                    }
                });

                // Starts the date picker for a result with request code 35 and the row index under
                // child_pos, so the result can be matched to this row; SELECTED_DATE is sent only
                // when a date is stored and differs from the date_of_birth resource text, and the
                // current time in milliseconds goes under CANDEL_CLICKED.
                childViewHolder.dobView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, DatePickerActvity.class);
                        intent.putExtra("CANDEL_CLICKED", System.currentTimeMillis());
                        if (child.ChilddateOfbirth != null && !child.ChilddateOfbirth.equals(context.getString(R.string.date_of_birth))) {
                            intent.putExtra("SELECTED_DATE", child.ChilddateOfbirth);
                        }
                        intent.putExtra("isChildProfile", true);
                        intent.putExtra("child_pos", position);
                        ((Activity) context).startActivityForResult(intent, 35);

                    }
                });
            }

        }
    }

    /**
     * viewType 2 inflates the footer layout and 1 the child form; any other value gets an
     * EmptyViewHolder around a blank View.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(logTag, "onCreateViewHolder");
        View view;
        RecyclerView.ViewHolder vh;
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_list_footer, parent, false);
            vh = new FooterViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_child_layout, parent, false);
            vh = new ChildViewHolder(view);
        } else {
            vh = new EmptyViewHolder(new View(context));
        }

        return vh;
    }


    /**
     * Views of one child form; the two RelativeLayouts are the tap areas that drive the gender
     * radio buttons.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView dobView;
        private final EditText emailField;
        private final EditText nationalityField;
        private final TextView deleteButton;
        private final RadioButton maleRadio;
        private final RadioButton femaleRadio;
        private final EditText nameField;
        private final RelativeLayout maleLayout;
        private final RelativeLayout femaleLayout;

        ChildViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            nameField = itemView.findViewById(R.id.et_name);
            maleLayout = itemView.findViewById(R.id.rl_gender_one);
            femaleLayout = itemView.findViewById(R.id.rl_gender_two);
            maleRadio = itemView.findViewById(R.id.rd_male);
            femaleRadio = itemView.findViewById(R.id.rd_female);
            dobView = itemView.findViewById(R.id.et_dob);
            emailField = itemView.findViewById(R.id.et_email_id);
            nationalityField = itemView.findViewById(R.id.et_nationality);
            deleteButton = itemView.findViewById(R.id.tv_del_child);
        }
    }

    /**
     * Footer views: the update control, kept as a plain View, and the add-child link.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private final View updateButton;
        private final TextView addChildText;

        FooterViewHolder(View itemView) {
            super(itemView);
            addChildText = itemView.findViewById(R.id.tv_add_child);
            updateButton = itemView.findViewById(R.id.btn_updated_changes);
        }
    }

}
