/*
 * Tells the androidx data-binding runtime which binding class to build for each of eleven layouts,
 * and answers the reverse questions. getDataBinder turns a layout resource id into a small local
 * number through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag names that same
 * layout, and constructs the matching binding. getLayoutId goes the other way, from a tag string
 * to a layout id through TAG_LAYOUT_IDS, and convertBrIdToString names variable ids from BR_NAMES.
 * collectDependencies returns two further mappers, from the data-binding base adapters library and
 * the Zanalytics library. All three tables are filled once in static blocks and only read
 * afterwards.
 */
package co.miderel.mahindraholidays;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.miderel.mahindraholidays.databinding.AutoDebitItemBindingImpl;
import co.miderel.mahindraholidays.databinding.AutoDebitSuccessBinding;
import co.miderel.mahindraholidays.databinding.ItemAutoDebitPlanBinding;
import co.miderel.mahindraholidays.databinding.ManagePlanListBinding;
import co.miderel.mahindraholidays.databinding.ManagePlanListEmiBinding;
import co.miderel.mahindraholidays.databinding.MessageInputBindingImpl;
import co.miderel.mahindraholidays.databinding.MortgageDetailBindingImpl;
import co.miderel.mahindraholidays.databinding.PlanDetailsBindingImpl;
import co.miderel.mahindraholidays.databinding.PlanSwitchBindingImpl;
import co.miderel.mahindraholidays.databinding.RaiseRequestBindingImpl;
import co.miderel.mahindraholidays.databinding.TransferMembershipBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key;
   * getDataBinder treats 0 as not one of these layouts, so no constant here may be 0.
   */
  private static final int LAYOUT_ACTIVITYAUTODEBITSUCCESS = 1;

  private static final int LAYOUT_ACTIVITYMANAGEPLANLIST = 2;

  private static final int LAYOUT_ACTIVITYMANAGEPLANLISTEMI = 3;

  private static final int LAYOUT_ACTIVITYREQUESTRCI = 4;

  private static final int LAYOUT_ACTIVITYTRANSFEROFMEMBERSHIP = 5;

  private static final int LAYOUT_ADAPTERACTIVATEDMORTGAGELISTITEM = 6;

  private static final int LAYOUT_ADAPTERMANAGEPLANLISTASFITEM = 7;

  private static final int LAYOUT_ADAPTERMANAGEPLANLISTEMIITEM = 8;

  private static final int LAYOUT_ADAPTERMANAGEPLANLISTITEM = 9;

  private static final int LAYOUT_LAYCOMMENTSECTIONMRTAB = 10;

  private static final int LAYOUT_MANAGEPLANAUTODEBITASF = 11;

  /**
   * Capacity 11 matches the eleven puts below, so the array does not grow while the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Keys are R.layout ids and values the local numbers above; for example
    // R.layout.activity_request_rci maps to 4, which selects the RaiseRequestBindingImpl case in
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auto_debit_success, LAYOUT_ACTIVITYAUTODEBITSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_plan_list, LAYOUT_ACTIVITYMANAGEPLANLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_plan_list_emi, LAYOUT_ACTIVITYMANAGEPLANLISTEMI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_request_rci, LAYOUT_ACTIVITYREQUESTRCI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transfer_of_member_ship, LAYOUT_ACTIVITYTRANSFEROFMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_activated_mortgage_list_item, LAYOUT_ADAPTERACTIVATEDMORTGAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_manage_plan_list_asf_item, LAYOUT_ADAPTERMANAGEPLANLISTASFITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_manage_plan_list_emi_item, LAYOUT_ADAPTERMANAGEPLANLISTEMIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_manage_plan_list_item, LAYOUT_ADAPTERMANAGEPLANLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lay_comment_section_mr_tab, LAYOUT_LAYCOMMENTSECTIONMRTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_plan_auto_debit_asf, LAYOUT_MANAGEPLANAUTODEBITASF);
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse lookup of a root tag "layout/<name>_0" for DataBindingUtil.bind(View).
    if (tag == null) {
      return 0;
    }
    // A tag missing from the table gets 0, the same as a null tag; checking the boxed Integer for
    // null first avoids an unboxing NullPointerException.
    Integer layoutId = TAG_LAYOUT_IDS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids with no entry, for example 10, come back as null from SparseArray.get.
    return BR_NAMES.get(localId);
  }

  /**
   * Declared after the first static block but before the second, so these initialisers run before
   * the block that fills them; Java runs static initialisers in textual order.
   */
  private static final java.util.Map<String, Integer> TAG_LAYOUT_IDS = new java.util.HashMap<>();

  /** Variable ids used by the bindings' setVariable. */
  private static final android.util.SparseArray<String> BR_NAMES = new android.util.SparseArray<>();

  static {
    // Each tag is the layout name with "layout/" in front and "_0" after, the same string
    // getDataBinder compares against, so this table, INTERNAL_LAYOUT_ID_LOOKUP and the switch must
    // all change together when a layout is added or renamed.
    TAG_LAYOUT_IDS.put("layout/activity_auto_debit_success_0", R.layout.activity_auto_debit_success);
    TAG_LAYOUT_IDS.put("layout/activity_manage_plan_list_0", R.layout.activity_manage_plan_list);
    TAG_LAYOUT_IDS.put("layout/activity_manage_plan_list_emi_0", R.layout.activity_manage_plan_list_emi);
    TAG_LAYOUT_IDS.put("layout/activity_request_rci_0", R.layout.activity_request_rci);
    TAG_LAYOUT_IDS.put("layout/activity_transfer_of_member_ship_0", R.layout.activity_transfer_of_member_ship);
    TAG_LAYOUT_IDS.put("layout/adapter_activated_mortgage_list_item_0", R.layout.adapter_activated_mortgage_list_item);
    TAG_LAYOUT_IDS.put("layout/adapter_manage_plan_list_asf_item_0", R.layout.adapter_manage_plan_list_asf_item);
    TAG_LAYOUT_IDS.put("layout/adapter_manage_plan_list_emi_item_0", R.layout.adapter_manage_plan_list_emi_item);
    TAG_LAYOUT_IDS.put("layout/adapter_manage_plan_list_item_0", R.layout.adapter_manage_plan_list_item);
    TAG_LAYOUT_IDS.put("layout/lay_comment_section_mr_tab_0", R.layout.lay_comment_section_mr_tab);
    TAG_LAYOUT_IDS.put("layout/manage_plan_auto_debit_asf_0", R.layout.manage_plan_auto_debit_asf);
    // The BR ids mapped are 0, 9, 11, 12, 13 and 17; any other id given to convertBrIdToString
    // yields null.
    BR_NAMES.put(0, "_all");
    BR_NAMES.put(9, "asf");
    BR_NAMES.put(11, "planDetails");
    BR_NAMES.put(12, "position");
    BR_NAMES.put(13, "request");
    BR_NAMES.put(17, "transferMembership");
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added, and each call builds new instances of both.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zoho.zanalytics.ZanalyticsDataBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int internalId) {
    // A layout id not in the lookup gives 0, skips the tag check and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read; a listed layout whose root has no tag raises an
      // exception rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its own layout; a tag for another layout,
      // or a tag that is not a String, fails equals and throws IllegalArgumentException quoting
      // the received tag. The binding class names do not follow the layout names, so read the
      // pairing from these cases.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUTODEBITSUCCESS: {
          if ("layout/activity_auto_debit_success_0".equals(tag)) {
            return new AutoDebitSuccessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auto_debit_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGEPLANLIST: {
          if ("layout/activity_manage_plan_list_0".equals(tag)) {
            return new ManagePlanListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manage_plan_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGEPLANLISTEMI: {
          if ("layout/activity_manage_plan_list_emi_0".equals(tag)) {
            return new ManagePlanListEmiBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manage_plan_list_emi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREQUESTRCI: {
          if ("layout/activity_request_rci_0".equals(tag)) {
            return new RaiseRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_request_rci is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSFEROFMEMBERSHIP: {
          if ("layout/activity_transfer_of_member_ship_0".equals(tag)) {
            return new TransferMembershipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transfer_of_member_ship is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERACTIVATEDMORTGAGELISTITEM: {
          if ("layout/adapter_activated_mortgage_list_item_0".equals(tag)) {
            return new MortgageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_activated_mortgage_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMANAGEPLANLISTASFITEM: {
          if ("layout/adapter_manage_plan_list_asf_item_0".equals(tag)) {
            return new AutoDebitItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_manage_plan_list_asf_item is invalid. Received: " + tag);
        }
        // adapter_manage_plan_list_emi_item builds PlanSwitchBindingImpl, not a class named after
        // the layout.
        case  LAYOUT_ADAPTERMANAGEPLANLISTEMIITEM: {
          if ("layout/adapter_manage_plan_list_emi_item_0".equals(tag)) {
            return new PlanSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_manage_plan_list_emi_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMANAGEPLANLISTITEM: {
          if ("layout/adapter_manage_plan_list_item_0".equals(tag)) {
            return new PlanDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_manage_plan_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYCOMMENTSECTIONMRTAB: {
          if ("layout/lay_comment_section_mr_tab_0".equals(tag)) {
            return new MessageInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lay_comment_section_mr_tab is invalid. Received: " + tag);
        }
        // manage_plan_auto_debit_asf builds ItemAutoDebitPlanBinding.
        case  LAYOUT_MANAGEPLANAUTODEBITASF: {
          if ("layout/manage_plan_auto_debit_asf_0".equals(tag)) {
            return new ItemAutoDebitPlanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for manage_plan_auto_debit_asf is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP; every listed case either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int internalId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; when it is non-null, listed or not, the method goes
      // on to the null return below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
