/*
 * Shows the feedback form inside a SentimentActivity: a text box pre-filled from the "content"
 * argument, an email field, three switches and a list of image attachments. Most state lives on
 * the hosting activity (attachments, sessionId, defaultList and the three switch flags), so the
 * methods cast getActivity() to SentimentActivity and the fragment itself keeps only view
 * references from the binding. onCreateView() must run before addAttachment(), because
 * addAttachment() uses the adapter and binding that onCreateView() sets up. The switch listeners
 * write straight back to the activity, and turning the email switch off can raise a one-time email
 * prompt dialog.
 */
package com.zoho.zanalytics;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zanalytics.bindings.ActionButtonsBinding;
import com.zoho.zanalytics.bindings.FeedbackBinding;
import com.zoho.zanalytics.bindings.ToolbarBinding;

import java.io.IOException;

public class FeedbackFragment extends Fragment {
    EditText feedbackText;
    RecyclerView recyclerView;
    /**
     * Built over the activity's attachments list; addAttachment() passes that same list back after
     * each add so the rows refresh.
     */
    AttachmentAdapter adapter;
    EditText emailField;
    FeedbackBinding binding;

    // Shown only while the activity's counter is still zero, so at most once.
    private void showEmailPromptDialog(){
        if(((SentimentActivity)getActivity()).selectedTab==0) {
            // The builder and dialog are kept in ShakeState's static fields, not in locals; the
            // builder uses the app activity while the layout is inflated from the secondary
            // context.
            ShakeState.dialogBuilder = new AlertDialog.Builder(AppUtils.getAppActivity());
            LayoutInflater inflater = LayoutInflater.from(AppUtils.getSecondaryContext());
            ViewDataBinding dialogBinding = DataBindingUtil.inflate(inflater, R.layout.email_prompt_dialog, null, false);
            ((ActionButtonsBinding) dialogBinding).setViewModel(new SentimentScreenHandler());
            ShakeState.dialogBuilder.setView(dialogBinding.getRoot());
            ShakeState.dialog = ShakeState.dialogBuilder.create();
            ShakeState.dialogBuilder.setPositiveButton(null, null);
            ShakeState.dialogBuilder.setNegativeButton(null,null);
            ShakeState.dialogBuilder.setNeutralButton(null,null);
            ShakeState.dialog.setCancelable(true);
            ShakeState.dialog.show();
            ((SentimentActivity)getActivity()).selectedTab++;
        }
    }


    /**
     * The bundle becomes the fragment's arguments, and onCreateView() reads its "content" key, so
     * fragments should be made here or be given arguments some other way.
     */
    static FeedbackFragment newInstance(Bundle bundle) {
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    void addAttachment(Uri uri) {
        Log.v("data", uri.toString());
        // A duplicate is found by comparing each stored url with the uri's string form, and it is
        // skipped before any copying is done.
        for (Attachment existing : ((SentimentActivity) getActivity()).attachments) {
            if (existing.url.equals(uri.toString()))
                return;
        }
        Attachment attachment = new Attachment();
        attachment.setTitle(((AppUtils.getFileName(getActivity(), uri))));
        attachment.setUrl(uri.toString());
        try {
            // If the copy throws, the trace is printed and filePath stays unset, yet the
            // attachment still goes on to the size and type checks.
            String path = AppUtils.copyUriToFile(AppUtils.getSecondaryContext(), attachment.title, uri);
            attachment.filePath = path;
        } catch (IOException e) {
            e.printStackTrace();
        }
        attachment.setSize(AppUtils.getFileSize(AppUtils.getSecondaryContext(), uri));
        // Keeps the text after the last dot, lower-cased: a title "Shot.PNG" splits into "Shot"
        // and "PNG" and gives "png".
        String extension = attachment.title.split("\\.")[attachment.title.split("\\.").length - 1].toLowerCase();


        // Only these four image extensions are accepted; any other file gets a toast, and the
        // list, title and visibility stay as they were.
        if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("gif") || extension.equals("png")) {
            ((SentimentActivity) getActivity()).attachments.add(attachment);
            adapter.setAttachments(((SentimentActivity) getActivity()).attachments);
            // The count is formatted into the zanalytics_attachments string, so the title follows
            // the list size, e.g. a second image shows 2.
            binding.attachmentsTitle.setText(String.format(getActivity().getString(R.string.zanalytics_attachments), ((SentimentActivity) getActivity()).attachments.size()));
            binding.recyclerViewLayout.setVisibility(View.VISIBLE);


        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.zanalytics_file_type_not_supported), Toast.LENGTH_SHORT).show();
        }


    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding=DataBindingUtil.inflate(inflater, R.layout.feedback_layout, container, false);
        feedbackText=binding.feedbackEditText;
        // Text handed in through the "content" argument is restored, or an empty string when the
        // key is absent.
        feedbackText.setText(getArguments().getString("content",""));
        recyclerView=binding.recyclerView;
        emailField=binding.emailIdField;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new AttachmentAdapter(((SentimentActivity) getActivity()).attachments,getActivity());
        recyclerView.setAdapter(adapter);
        feedbackText.requestFocus();
        binding.diagnosticAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SentimentActivity)getActivity()).showDiagnosticInfo();
            }
        });
        binding.logcatInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SentimentActivity)getActivity()).showSystemLogs();
            }
        });



        // The list area is hidden until the activity holds at least one attachment.
        if (((SentimentActivity) getActivity()).attachments.size() > 0)
            binding.recyclerViewLayout.setVisibility(View.VISIBLE);
        else
            binding.recyclerViewLayout.setVisibility(View.GONE);
        UserInfo user=UserStore.getUserInfo();
        // An email counts as known only when a user exists and the address is non-empty and
        // matches Patterns.EMAIL_ADDRESS; then the field is filled and locked against typing.
        if(user!=null&&!user.getEmailId().isEmpty()&& Patterns.EMAIL_ADDRESS.matcher(user.getEmailId()).matches()) {
            binding.emailIdField.setText(user.getEmailId());
            binding.emailIdField.setInputType(InputType.TYPE_NULL);
            binding.emailIdField.setEnabled(false);
        }
        // With a known email, unchecking shows the anonymous label and checking restores the
        // address while the field stays locked; without one, checking clears and unlocks the field
        // for typing and unchecking shows the anonymous label and locks it.
        binding.includeEmailSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(user!=null&&!user.getEmailId().isEmpty()&& Patterns.EMAIL_ADDRESS.matcher(user.getEmailId()).matches()){
                    if(!isChecked) {
                        binding.emailIdField.setText(getActivity().getResources().getString(R.string.zanalytics_feedback_label_title_anonymous));
                        // The prompt is tried only while shake feedback is enabled;
                        // showEmailPromptDialog() then also checks the activity's counter.
                        if(ShakeState.shakeEnabled) showEmailPromptDialog();
                    }
                    else
                        binding.emailIdField.setText(user.getEmailId());
                }else{
                    if(isChecked){
                        binding.emailIdField.setText("");
                        binding.emailIdField.setHint(getActivity().getResources().getString(R.string.zanalytics_feedback_email_title));
                        binding.emailIdField.setInputType(InputType.TYPE_CLASS_TEXT);
                        binding.emailIdField.setEnabled(true);

                    }else{
                        binding.emailIdField.setText(getActivity().getResources().getString(R.string.zanalytics_feedback_label_title_anonymous));
                        binding.emailIdField.setInputType(InputType.TYPE_NULL);
                        binding.emailIdField.setEnabled(false);
                        if(ShakeState.shakeEnabled) showEmailPromptDialog();

                    }
                }
                ((SentimentActivity) getActivity()).screenshotEnabled = isChecked;

            }
        });
        // Without a non-blank session id the logcat row, its divider and its info button are
        // hidden; otherwise the switch starts checked.
        if (((SentimentActivity) getActivity()).sessionId.trim().length()>0) {
            binding.includeLogcatSwitch.setChecked(true);
        } else {
            binding.logcatDivider.setVisibility(View.GONE);
            binding.logcatView.setVisibility(View.GONE);
            binding.logcatInfo.setVisibility(View.GONE);
        }
        // Diagnostics get the same treatment, keyed on whether the activity's defaultList has any
        // entries.
        if(((SentimentActivity) getActivity()).defaultList.size()>0)
            binding.includeDiagnosticSwitch.setChecked(true);
        else{
            binding.diagnosticView.setVisibility(View.GONE);
            binding.diagnosticAction.setVisibility(View.GONE);
            binding.diagnosticDivider.setVisibility(View.GONE);
        }
        // These three calls restore the activity's saved flags and override the checks set just
        // above. The logcat and diagnostic listeners are attached only afterwards, so their calls
        // do not write back, but the email listener is already attached and runs if this changes
        // its state.
        binding.includeEmailSwitch.setChecked(((SentimentActivity) getActivity()).screenshotEnabled);
        binding.includeLogcatSwitch.setChecked(((SentimentActivity) getActivity()).autoCloseEnabled);
        binding.includeDiagnosticSwitch.setChecked(((SentimentActivity)getActivity()).hideToolbarEnabled);
        // The logcat switch maps to autoCloseEnabled and the diagnostic switch to
        // hideToolbarEnabled on the activity.
        binding.includeLogcatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((SentimentActivity) getActivity()).autoCloseEnabled = isChecked;
            }
        });
        binding.includeDiagnosticSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((SentimentActivity)getActivity()).hideToolbarEnabled = isChecked;
            }
        });
        binding.attachmentsTitle.setText(String.format(getActivity().getString(R.string.zanalytics_attachments), ((SentimentActivity) getActivity()).attachments.size()));
        // Tapping anywhere on the form asks the activity to show the soft keyboard for the
        // window's root view.
        binding.feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SentimentActivity) getActivity()).showSoftKeyboard(getActivity().getWindow().getDecorView().getRootView());
            }
        });
        return binding.getRoot();
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each time the view is created the activity's nav bar is made visible and its toolbar title
     * set, casting the activity's binding to ToolbarBinding.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((SentimentActivity) getActivity()).setNavVisibility(View.VISIBLE);
        ((ToolbarBinding) ((SentimentActivity) getActivity()).binding).titleText.setText(getActivity().getResources().getString(R.string.zanalytics_feedback_navbar_title_feedback));
        super.onViewCreated(view, savedInstanceState);

    }
}
