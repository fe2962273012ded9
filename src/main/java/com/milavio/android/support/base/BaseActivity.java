/*
 * Supplies shared behaviour for AppCompat screens: short toasts, one reusable progress dialog, an
 * up arrow that finishes the screen, system bar styling, EasyPermissions result routing and
 * analytics hooks. onResume and onPause report the activity to AnalyticsManager after the
 * framework's own handling. onDestroy dismisses the progress dialog before the window goes away.
 * The dialog field is shared by showProgressDialog and dismissProgressDialog; it is created on the
 * first show and reused after that.
 */
package com.milavio.android.support.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.milavio.android.support.analytics.AnalyticsManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of every screen. It sets no content view and does not call {@link #initViews()}: the
 * subclass does both once its layout is set.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Created on the first showProgressDialog and kept for the activity's life, so later calls
     * only change its message.
     */
    private ProgressDialog progressDialog;

    public abstract void initViews();

    public AppCompatActivity getActivity() {
        return this;
    }

    /**
     * Lets callers pass this screen as a click listener; clicks land in onClick, which does
     * nothing unless a subclass overrides it.
     */
    public View.OnClickListener getOnClickListener() {
        return this;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Null or empty messages are skipped, so callers may pass optional text without a blank toast
     * appearing.
     */
    public void toast(String msg) {
        if (msg != null && !msg.isEmpty()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(@StringRes int msgResId) {
        toast(getString(msgResId));
    }

    /**
     * Touches outside do not cancel the dialog, so it stays up until dismissProgressDialog or the
     * user backs out of it.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Only a showing dialog is dismissed, so calling this when no dialog exists, or calling it
        // twice, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Shows the up arrow on the action bar; pressing it closes the screen. */
    public void displayHomeAsUpEnabled() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lets the content draw under the status bar (and the navigation bar) when translucent, with
     * dark status bar icons when lightStatusBar; the bars take the given colours.
     */
    public void setTranslucentStatusBarAndNaviBar(boolean translucentStatusBar, boolean translucentNaviBar,
                                                  boolean lightStatusBar, int statusBarColor, int naviBarColor) {
        Window window = getWindow();
        // Before Lollipop the window cannot colour its bars, so only the translucent flags are
        // set, and the colours and the light flag are ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (translucentStatusBar) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (translucentNaviBar) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (translucentStatusBar) {
            // LAYOUT_STABLE keeps the insets fixed, so content does not jump when the bars show or
            // hide.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (translucentNaviBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // Dark status bar icons need API 23 (M); below that level lightStatusBar has no effect.
        if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // While the translucent flags are set, setStatusBarColor has no effect, so they are
        // cleared and the window is told to draw the bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(naviBarColor);
        decorView.setSystemUiVisibility(flags);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which reports grants and denials back through this
        // activity's PermissionCallbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Grants are ignored unless a subclass overrides this; onPermissionsDenied has no body here,
     * so each concrete subclass must provide it.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that it is not left attached to a
        // window that is being torn down.
        dismissProgressDialog();
        super.onDestroy();
    }
}
