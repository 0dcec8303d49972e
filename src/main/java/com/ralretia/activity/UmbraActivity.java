/*
 * Base activity that ties each instance to the Registry and to ActivityStack for its lifetime, and
 * can show one reusable progress dialog. It registers and pushes itself in onCreate, unregisters
 * in finish, and leaves the stack in onDestroy. The request callbacks do nothing except onFinish,
 * which hides the dialog, so subclasses override the rest.
 */
package com.ralretia.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ralretia.bridge.listener.IdentifiedCallback;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.bridge.registry.Registry;

public class UmbraActivity<E> extends FragmentActivity implements IdentifiedCallback<E> {

    private String registryId;
    /**
     * Set by onResume and cleared by onPause; showProgress reads it.
     */
    private boolean resumed;
    private boolean destroyed;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned key is what getRegistryId reports, and finish unregisters with it.
        registryId = Registry.register(this);
        ActivityStack.push(this);
    }

    @Override
    public void finish() {
        Registry.unregister(registryId);
        super.finish();
    }

    @Override
    public String getRegistryId() {
        return registryId;
    }

    @Override
    public void onStart(int reqId) {

    }

    @Override
    public void onError(int reqId, String err, AsynEventException e) {

    }

    @Override
    public void onResult(int reqId, E result) {

    }

    @Override
    public void onFinish(int reqId) {
        dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // Set before dismissProgress so that its finishing check lets the dialog close during
        // teardown.
        destroyed = true;
        dismissProgress();

        ActivityStack.remove(this);

        super.onDestroy();
    }

    public boolean wasDestroyed() {
        return destroyed;
    }

    /**
     * show progress dialog
     *
     * @param message progress text
     */
    public void showProgress(String message) {
        // The dialog is skipped only when the activity is finishing and not in the foreground; a
        // finishing activity that is still resumed still shows it.
        boolean finishing= isFinishing() && !resumed;
        if (!finishing) {
            // Created once and reused, so repeated calls update the message of the same dialog.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * dismiss progress dialog
     */
    public void dismissProgress() {
        // Leaves the dialog alone while the activity is finishing, until it is destroyed.
        if (progressDialog != null && progressDialog.isShowing() && (!isFinishing() || destroyed)) {
            progressDialog.dismiss();
        }
    }
}
