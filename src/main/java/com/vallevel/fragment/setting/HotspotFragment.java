/*
 * Settings page that searches the local network for hotspot hosts and lists them in a drop-down. A
 * click starts searchCount HotspotSearchThread instances, each given its own index. onHostsFound
 * merges the hosts it receives under a lock on finishedSearches. When every index has reported, it
 * calls onSearchFinished, which runs on the UI thread. That refreshes the spinner with the hosts
 * sorted and the saved host first, or shows a full-screen dialog when none were found. getData
 * returns the chosen host with port 8886.
 */
package com.vallevel.fragment.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.core.AppUtils;
import com.vallevel.standard.activity.ResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "activity_select_lesson_hotspot_v3")
public class HotspotFragment extends SettingBaseFragment implements SettingDataHolder {

    @ViewById(resName = "mTextHotspot")
    TextView hotspotLabel;

    @ViewById(resName = "cloudAddressSpinner_hotspot")
    NiceSpinner hotspotSpinner;

    @ViewById(resName = "find_nearhotspot")
    Button findButton;

    Typeface boldTypeface;
    Typeface mediumTypeface;

    AlertDialog notFoundDialog;

    /**
     * Host taken from saved settings by setData; updateSpinner moves it to the front whenever a
     * search finds it again.
     */
    String lastHost = "";

    /**
     * Hosts shown in the spinner. The list is cleared by startSearch, filled by onHostsFound, and
     * reordered by updateSpinner.
     */
    ArrayList<String> hosts = new ArrayList<String>();
    /**
     * Number of parallel searches started per click. A search counts as finished once this many
     * distinct indices are in finishedSearches, which also serves as the lock in onHostsFound.
     */
    int searchCount = 3;
    List<Integer> finishedSearches = new ArrayList<>();

    @AfterViews
    void init() {
        Typeface heavyTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoHeavy.ttf");
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoBold.ttf");
        mediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoMedium.ttf");

        hotspotLabel.setTypeface(heavyTypeface);
        findButton.setTypeface(boldTypeface);

        // Expects mHost to be non-null. A saved host is added to the list so it can be shown
        // before any search.
        if (!mHost.equals("") && !hosts.contains(mHost)) {
            hosts.add(mHost);
        }

        updateSpinner();
        // Position maps directly to hosts, so the list must stay in the order given to the
        // spinner. With no hosts, the host is cleared and the index reset to 0.
        hotspotSpinner.setOnItemSelectedListener((parent, view, position, id) -> {
            if (hosts.size() > 0) {
                mHost = hosts.get(position);
                mSelectedIndex = position;
            } else {
                mHost = "";
                mSelectedIndex = 0;
            }
        });

        // A dialog that existed before the views were rebuilt is shown again on the new views.
        if(notFoundDialog != null) {
            showNotFoundDialog();
        }
    }

    @Override
    public SettingData getData() {
        // The port is always "8886".
        SettingData data = new SettingData(mHost, "8886", mSelectedIndex);
        return data;
    }

    @Override
    public void setData(SettingData data) {
        if (mFirstLoad) {
            mFirstLoad = false;
            mHost = data.getHost();

            // Only addresses starting with "192.168" are kept; any other saved host is cleared.
            if (!mHost.startsWith("192.168")) {
                mHost = "";
            }

            lastHost = mHost;
            mPort = "8886";
            mSelectedIndex = data.getSelectedIndex();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (hotspotSpinner != null) {
            hotspotSpinner.dismissDropDown();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Empties the host list and the finished indices, then shows a waiting indicator.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void startSearch() {
        hosts.clear();
        finishedSearches.clear();

        showProgress("", AppUtils.getString(ResourceIds.StringIds.action_waiting, getActivity()));
    }

    /**
     * startSearch clears the state directly when called on the UI thread, before the threads
     * start.
     */
    private void startSearch2() {
        startSearch();

        // Each thread gets index 0 to searchCount - 1, the index that onHostsFound counts.
        for(int i=0; i < searchCount; i++) {
            new HotspotSearchThread(this, i).start();
        }
    }

    /**
     * The incoming set is copied into a list, and hosts already listed are skipped. Each index is
     * recorded once, so a repeated report from the same search does not count twice. For example,
     * reports from indices 0, 2, 2 and 1 finish on the fourth call.
     */
    void onHostsFound(Set<RecorderController.HostInfo> list, int index) {
        synchronized (finishedSearches) {
            List<RecorderController.HostInfo> array = new ArrayList<RecorderController.HostInfo>();
            array.addAll(list);

            for (RecorderController.HostInfo info : array) {
                if (!hosts.contains(info.getHost())) {
                    hosts.add(info.getHost());
                }
            }

            if (!finishedSearches.contains(index)) {
                finishedSearches.add(index);
            }

            if (finishedSearches.size() == searchCount) {
                onSearchFinished();
            }
        }
    }

    @UiThread
    void onSearchFinished() {
        hideProgress();

        // Clears the chosen host after each search.
        mHost = "";

        // An empty result opens the not-found dialog before the spinner is refreshed.
        if (hosts.size() == 0) {
            showNotFoundDialog();
        }

        updateSpinner();
    }

    @Click(resName = "find_nearhotspot")
    void onFindClicked() {
        startSearch2();
    }

    @UiThread
    void updateSpinner() {
        // Returns when the view has been destroyed.
        if (hotspotSpinner == null) {
            return;
        }

        if (hosts.size() > 0) {
            // After sorting with HostComparator, the saved host is moved to position 0 so it
            // becomes the default selection.
            Collections.sort(hosts, new HostComparator(this));

            if (!lastHost.equals("") && hosts.contains(lastHost)) {
                hosts.remove(lastHost);
                hosts.add(0, lastHost);
            }
        }

        String str = isAdded() ? AppUtils.getString(ResourceIds.StringIds.login_v3_select_hotspot, getActivity()) : "";
        hotspotSpinner.setTileText(str);
        // The spinner is disabled while there are no hosts. With hosts present, the first entry is
        // selected.
        hotspotSpinner.setEnabled(hosts.size() > 0);
        hotspotSpinner.attachDataSource(hosts);

        if (hosts.size() > 0) {
            hotspotSpinner.setSelectedIndex(0);
        }
    }

    @UiThread
    public void showNotFoundDialog() {
        try {
            // Any earlier dialog is dismissed first, so at most one is open through this field.
            if (notFoundDialog != null) {
                notFoundDialog.dismiss();
                notFoundDialog = null;
            }

            Activity activity = getActivity();
            // With no live activity, no dialog is created and the field stays null, so init will
            // not re-show one.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            notFoundDialog = new AlertDialog.Builder(getActivity(), ResourceIds.StyleIds.Dialog_Fullscreen).create();
            notFoundDialog.show();
            notFoundDialog.setCancelable(false);

            // The content view is set after show(), because AlertDialog installs its own layout
            // when first shown and would replace an earlier one. The buttons are then looked up in
            // the dialog's window.
            Window window = notFoundDialog.getWindow();
            ((AlertDialog) notFoundDialog).setContentView(ResourceIds.LayoutIds.activity_setting_hotspot_not_found_v3);
            ((Button) window.findViewById(ResourceIds.ViewIds.setCustomIpBtn)).setTypeface(boldTypeface);
            // The set-custom-IP button gets a handler built from this fragment and the activity.
            window.findViewById(ResourceIds.ViewIds.setCustomIpBtn).setOnClickListener(new HttpResponseHandler(this, activity));
            ((TextView) window.findViewById(ResourceIds.ViewIds.cancelBtn)).setTypeface(mediumTypeface);
            // The cancel button gets a listener that holds this fragment.
            window.findViewById(ResourceIds.ViewIds.cancelBtn).setOnClickListener(new CancelClickListener(this));
        }
        catch (Exception e) {}
    }
}
