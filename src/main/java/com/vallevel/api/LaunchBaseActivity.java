/*
 * Base launch screen. After views are bound it requests the subclass's permissions, then polls
 * until NetStateService is running, then waits delayTime before showing the progress layout. It
 * calls onCreateImpl and finishes only when that delay has passed and the inherited service start
 * has also finished. Subclasses supply initDelayTime, initPermissions and onCreateImpl. A launcher
 * start onto a task that already holds other activities finishes without doing any setup.
 */
package com.vallevel.api;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.NetStateService;
import com.vallevel.standard.activity.ResourceIds.ViewIds;
import com.vallevel.standard.service.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity
public abstract class LaunchBaseActivity extends StartServiceBaseActivity {
    /**
     * Milliseconds between detecting the running service and allowing launch; initDelayTime may
     * change it through setDelayTime.
     */
    protected int delayTime = 1200;
    /**
     * Set only by the delayed runnable, and it gates checkCreateImpl together with
     * isServiceStartFinished().
     */
    private boolean isLaunched = false;
    protected List<String> permissions;
    protected Handler handler;

    private View progressMainLayout;
    private View progressLayout;
    private TextView progressText;

    // set in onDestroy; stops the service polling
    private boolean isDestroy = false;

    public void setDelayTime(int milliseconds){
        delayTime = milliseconds;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    @AfterInject
    protected void AddActivity(){
        // Registers with the application once injection finishes, before views are bound.
        EQLApplication.getInstance().addActivity(LaunchBaseActivity.this);
    }

    @AfterViews
    protected void init() {
        isDestroy = false;
        EQLHelper.initWebViewPage(this);
        EQLApplication.getInstance().setLaunching(false);
        // Not task root means another activity already sits below this one in the task. A launcher
        // MAIN intent then just finishes.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if(intent!=null){
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        } else {
            isLaunched = false;
            progressMainLayout = findViewById(ViewIds.progressMainLayout);
            progressLayout = findViewById(ViewIds.progressLayout);
            progressText = (TextView)findViewById(ViewIds.progressText);
            hideProgressMainLayout();
            ((EQLApplication)getApplication()).setInitializing(true);
            AppUtils.setLaunchFlag(this, false);
            // Created before initPermissions so the subclass can add to it or replace it through
            // setPermissions.
            permissions = new ArrayList<>();
            initDelayTime();
            initPermissions();
            // Must exist before start(), because the permission success path posts to it.
            handler = new Handler();
            ((EQLApplication)getApplicationContext()).setStartupComplete(true);
            EQLApplication.getInstance().setOfflineStatus(!EQLApplication.isNetworkAvailable(LaunchBaseActivity.this));
            start();
        }
    }

    protected abstract void initDelayTime();
    protected abstract void initPermissions();

    void start() {
        PermissionUtils.Start(this, permissions, new PermissionUtils.PermissionListener() {
            @Override
            public void Failed() {
                // A permission denial finishes the screen without calling onCreateImpl.
                startDelay(false);
            }

            @Override
            public void Success() {
                startDelay(true);
            }
        });
    }


    void startDelay(boolean ok) {
        if (ok) {
            handlerWithCheckService();
        } else {
            finish();
        }
    }

    // waits until NetStateService runs, then launches after delayTime
    private void handlerWithCheckService() {
        if (isDestroy)
            return;
        if (AppUtils.isServiceRunning(this, NetStateService.class.getName())) {
            ServiceInit();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showProgressMainLayout();
                    // mark becomes true after the postDelayed time, execute onCreateImpl
                    isLaunched = true;
                    checkCreateImpl();
                }
            }, delayTime);
        } else {
            // Retries every 300 ms on a new Handler; the isDestroy check at the top ends the chain
            // after onDestroy.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // poll until the service is running
                    handlerWithCheckService();
                }
            }, 300);
        }
    }

    void showProgressMainLayout() {
        if (progressMainLayout != null) {
            progressMainLayout.setVisibility(View.VISIBLE);
        }
    }

    void hideProgressMainLayout() {
        if (progressMainLayout != null) {
            progressMainLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void serviceGoImpl(){
        checkCreateImpl();
    }

    @Override
    public void onBackPressed() {

    }

    protected abstract void onCreateImpl();

    // according to the service state, execute onCreateImpl
    void checkCreateImpl() {
        // This runs from both serviceGoImpl and the delayed runnable. Whichever call comes while
        // the other condition is still false returns with no effect.
        if ((isLaunched && isServiceStartFinished())) {
            onCreateImpl();
            finish();
        }
    }

    //OverWrite ProgressDialog
    @Override
    protected void showProgressInfo(final String title){
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText(title);
        }
        else {
            super.showProgressInfo(title);
        }
    }

    @Override
    protected void dismissProgressInfo(){
        // The handler is created only in the task-root branch of init; posting runs the hiding on
        // the thread that created it, after the current message finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgressInfoWithNoUI();
            }
        });
    }

    @Override
    protected void dismissProgressInfoWithNoUI() {
        // Without a progressLayout in this screen, the base class's progress handling is used.
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
            progressText.setText("");
        }
        else {
            super.dismissProgressInfoWithNoUI();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that a pending service poll stops at its next run.
        isDestroy = true;
        super.onDestroy();
    }
}
