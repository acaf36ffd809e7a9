/*
 * Fragment base that implements ApiCallback and finds the host screen. All the accessors return
 * null when the fragment is detached, so callers must check the result before using it.
 */
package core.base.ui.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.base.ui.ApiCallback;
import core.common.ui.base.BaseActivity;

/**
 * Base of the app's fragments: the request and response hooks of ApiCallback and the host screen.
 */
public class BaseFragment extends Fragment implements ApiCallback {

    /**
     * The host screen, or null while detached or under a host that is not a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        // Returns null when the host is a plain activity, not only when detached.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    /**
     * Another name for getBaseActivity.
     */
    public BaseActivity getHostActivity() {
        return getBaseActivity();
    }

    /**
     * Another name for getBaseActivity.
     */
    public BaseActivity getScreenActivity() {
        return getBaseActivity();
    }

    /**
     * Returns the fragment's context, which is null while the fragment is detached.
     */
    public Context getHostContext() {
        return getContext();
    }

    /**
     * The same context as getHostContext.
     */
    public Context getAnalyticsContext() {
        return getContext();
    }
}
