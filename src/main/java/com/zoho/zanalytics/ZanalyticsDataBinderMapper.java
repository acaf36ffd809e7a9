/*
 * Resolves data binding classes for the library's layouts. A static SparseIntArray maps each
 * layout resource id to a local index from 1 to 15. getDataBinder looks up that index, checks the
 * root view's tag against the expected "layout/..._0" or "layout-land/..._0" string, and builds
 * the matching binding class. This lets the portrait and landscape variants of a layout get
 * different classes. collectDependencies adds the base adapters mapper, and getLayoutId and
 * convertBrIdToString answer reverse lookups by reflection over LayoutIds and BindingKeys.
 */
package com.zoho.zanalytics;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.bindings.ActionButtonsBindingImpl;
import com.zoho.zanalytics.bindings.ActionPairBinding;
import com.zoho.zanalytics.bindings.AnnotationToolkitAltBinding;
import com.zoho.zanalytics.bindings.AnnotationToolkitBinding;
import com.zoho.zanalytics.bindings.ColoredActionButtonsBinding;
import com.zoho.zanalytics.bindings.ConsentBindingImpl;
import com.zoho.zanalytics.bindings.DiagnosticInfoBinding;
import com.zoho.zanalytics.bindings.DividerTextBinding;
import com.zoho.zanalytics.bindings.FeedbackBindingImpl;
import com.zoho.zanalytics.bindings.FeedbackFormBinding;
import com.zoho.zanalytics.bindings.MailDetailBinding;
import com.zoho.zanalytics.bindings.SentimentOptionsBinding;
import com.zoho.zanalytics.bindings.SentimentToolbarBinding;
import com.zoho.zanalytics.bindings.ShareStatsBindingImpl;
import com.zoho.zanalytics.bindings.VersionAlertBinding;

import java.util.ArrayList;
import java.util.List;

public class ZanalyticsDataBinderMapper extends DataBinderMapper {
  /**
   * Capacity 15 matches the fifteen layouts put below. A layout missing here gets index 0 from
   * get() and falls through to null.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(15);

  static {
    // These indices must stay in step with the case numbers in getDataBinder, since the switch
    // dispatches on them.
    layoutIds.put( LayoutIds.activity_zanalytics_settings, 1);
    layoutIds.put( LayoutIds.email_prompt_dialog, 2);
    layoutIds.put( LayoutIds.feedback_layout, 3);
    layoutIds.put( LayoutIds.janalytics_feedback_dialog, 4);
    layoutIds.put( LayoutIds.other_details_layout, 5);
    layoutIds.put( LayoutIds.report_bug_layout, 6);
    layoutIds.put( LayoutIds.report_dialog, 7);
    layoutIds.put( LayoutIds.sentiment_dialog, 8);
    layoutIds.put( LayoutIds.sentiment_layout, 9);
    layoutIds.put( LayoutIds.shake_dialog, 10);
    layoutIds.put( LayoutIds.shake_for_feedback_activity, 11);
    layoutIds.put( LayoutIds.single_attachment, 12);
    layoutIds.put( LayoutIds.single_diagnostic_info, 13);
    layoutIds.put( LayoutIds.version_alert, 14);
    layoutIds.put( LayoutIds.zanalytics_user_consent, 15);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper is listed as a dependency so the framework can also consult it for
    // layouts this mapper does not handle.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, so any layout outside this table returns
    // null instead of throwing.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every known layout needs a tag on its root view; a missing tag is an error rather than a
      // fallback to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_zanalytics_settings_0".equals(tag)) {
            return new ShareStatsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_zanalytics_settings is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/email_prompt_dialog_0".equals(tag)) {
            return new ActionButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for email_prompt_dialog is invalid. Received: " + tag);
        }
        // Two tags are accepted here: the landscape tag yields FeedbackFormBinding and the default
        // tag yields FeedbackBindingImpl. Any other tag, for example "layout/feedback_layout_1",
        // throws.
        case  3: {
          if("layout-land/feedback_layout_0".equals(tag)) {
            return new FeedbackFormBinding(bindingComponent, view);
          }
          if("layout/feedback_layout_0".equals(tag)) {
            return new FeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feedback_layout is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/janalytics_feedback_dialog_0".equals(tag)) {
            return new MailDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for janalytics_feedback_dialog is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/other_details_layout_0".equals(tag)) {
            return new DiagnosticInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for other_details_layout is invalid. Received: " + tag);
        }
        // report_bug_layout likewise maps its default and landscape tags to two binding classes.
        // BugReportFragment inflates this layout and casts the result to
        // AbstractAnnotationToolkitBinding.
        case  6: {
          if("layout/report_bug_layout_0".equals(tag)) {
            return new AnnotationToolkitBinding(bindingComponent, view);
          }
          if("layout-land/report_bug_layout_0".equals(tag)) {
            return new AnnotationToolkitAltBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_bug_layout is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/report_dialog_0".equals(tag)) {
            return new ActionPairBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for report_dialog is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/sentiment_dialog_0".equals(tag)) {
            return new SentimentOptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sentiment_dialog is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/sentiment_layout_0".equals(tag)) {
            return new SentimentToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sentiment_layout is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/shake_dialog_0".equals(tag)) {
            return new ColoredActionButtonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shake_dialog is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/shake_for_feedback_activity_0".equals(tag)) {
            return new ShakeForFeedbackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shake_for_feedback_activity is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/single_attachment_0".equals(tag)) {
            return new SingleAttachmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for single_attachment is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/single_diagnostic_info_0".equals(tag)) {
            return new DividerTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for single_diagnostic_info is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/version_alert_0".equals(tag)) {
            return new VersionAlertBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for version_alert is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/zanalytics_user_consent_0".equals(tag)) {
            return new ConsentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for zanalytics_user_consent is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layouts, because every index from 1 to 15 either returns a binding
    // or throws.
    return null;
  }

  /**
   * For layouts with several root views, this checks only that the first view of a known layout
   * has a tag. It then returns null, so no binding is built here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /** Tags look like "layout/<name>_0"; the name is looked up among the library's layouts. */
  @Override
  public int getLayoutId(String tag) {
    // Landscape tags such as "layout-land/feedback_layout_0" fail the prefix test and give 0.
    // Together the two checks guarantee a length of at least 9, so the substring bounds below are
    // valid.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // For "layout/version_alert_0", substring(7, length - 2) drops the 7-character "layout/"
      // prefix and the "_0" suffix, leaving "version_alert", whose public static field on
      // LayoutIds is read. A name with no such public field throws NoSuchFieldException, a
      // ReflectiveOperationException, and yields 0.
      return LayoutIds.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  @Override
  public String convertBrIdToString(int id) {
    // Scans the public fields of BindingKeys and returns the name of the first one whose int value
    // equals id, or null when none matches. A field that throws IllegalAccessException on read is
    // skipped.
    for (java.lang.reflect.Field field : BindingKeys.class.getFields()) {
      try {
        if (field.getInt(null) == id) {
          return field.getName();
        }
      } catch (IllegalAccessException ignored) {
      }
    }
    return null;
  }
}
