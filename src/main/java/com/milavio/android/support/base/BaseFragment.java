/*
 * Supplies a fragment base that inflates a layout, sets up views and loads data lazily, once.
 * onViewCreated, setUserVisibleHint and onHiddenChanged all funnel into loadDataIfSeen. That
 * method fires lazyLoadData the first time the view exists, the hint is visible and the fragment
 * is not hidden. The isViewCreated and isDataLoaded flags carry this state between those calls,
 * and mContext, kept from onAttach, serves the toasts and the progress dialog.
 */
package com.milavio.android.support.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Inflates {@link #getLayoutId()}, calls {@link #initViews()} once the view exists and
 * {@link #lazyLoadData()} once, when the fragment is first seen: as a ViewPager page (user
 * visible hint) or shown by a FragmentTransaction (not hidden).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and null before it, which toast checks for.
     */
    protected Context mContext;
    private ProgressDialog progressDialog;
    private boolean isViewCreated;
    /**
     * Never reset, so lazyLoadData runs once per fragment instance even if its view is destroyed
     * and recreated.
     */
    private boolean isDataLoaded;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void lazyLoadData();

    public Context getMContext() {
        return mContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initViews();
        loadDataIfSeen();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; isViewCreated then defers loading until
        // onViewCreated.
        loadDataIfSeen();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadDataIfSeen();
    }

    private void loadDataIfSeen() {
        if (isViewCreated && !isDataLoaded && getUserVisibleHint() && !isHidden()) {
            isDataLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        // Cleared so that a hint or hidden change after the view is gone does not trigger loading.
        isViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
    }

    public void toast(String msg) {
        if (mContext != null && msg != null && !msg.isEmpty()) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            // Needs the fragment to be attached, since the dialog is built from mContext.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
