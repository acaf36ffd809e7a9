/*
 * Waits until the activity exists, then places one ChildFragment in the container unless one is
 * already there, and passes every activity result on to the child in that container. The voucher
 * and prospect values are set and read through plain accessors with no checks; the response,
 * voucher-request, date and country hooks do nothing here.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import co.miderel.mahindraholidays.R;

/**
 * Hosts a ChildFragment inside R.id.container_framelayout, and holds the voucher id, voucher days and
 * the prospect's name, email and mobile that the child screens read.
 */
public class ContainerFragment extends NonMemberContainerFragment2 {

    /**
     * Set when the initial child is added; it stays true for this instance, so the child is added
     * at most once per instance.
     */
    private boolean initialized;
    private String voucherId;
    private int voucherDays;

    private String prospectEmail, prospectMobile, prospectName;

    private void loadInitialFragment() {
        ChildFragment childFragment = new ChildFragment();
        showChildFragment(childFragment, false, null);
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getProspectEmail() {
        return prospectEmail;
    }

    public String getProspectMobile() {
        return prospectMobile;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag survives view recreation on this instance. A child restored by the child
        // fragment manager keeps the initial child from being added again when the activity is recreated.
        if (!initialized && getChildFragmentManager().findFragmentById(R.id.container_framelayout) == null) {
            initialized = true;
            loadInitialFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the child now occupying the container; this needs a child to be
        // present there.
        Fragment f = getChildFragmentManager().findFragmentById(R.id.container_framelayout);
        f.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.container_fragment, null);
    }

    public String getProspectName() {
        return prospectName;
    }

    /**
     * Empty: the base class's response hook has no effect in this host.
     */
    @Override
    public void onResponse(boolean success, int action, Object data) {

    }

    @Override
    public void requestVoucher(int propertyCode) {

    }

    /**
     * Zero until setVoucherDays is called.
     */
    public int getVoucherDays() {
        return voucherDays;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setProspectEmail(String prospectEmail) {
        this.prospectEmail = prospectEmail;
    }

    public void setProspectMobile(String prospectMobile) {
        this.prospectMobile = prospectMobile;
    }

    public void setProspectName(String prospectName) {
        this.prospectName = prospectName;
    }

    public void setVoucherDays(int voucherDays) {
        this.voucherDays = voucherDays;
    }

    public void onDateSelected(String filterSelected) {

    }

    public void onCountrySelected(String country) {

    }
}
