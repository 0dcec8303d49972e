/*
 * Shows the installed version and whether a newer one exists, with a VersionPresenter doing the
 * lookups. onCreate inflates the layout into the content container, then asks the presenter for
 * the current version and for a version check. showCurrentVersion, showVersionState and
 * updateProgress are the public entry points for showing those results and the download progress.
 */
package com.alsalio.ktms.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.HeaderActivity;
import com.alsalio.ktms.activity.setting.presenter.VersionPresenter;
import com.alsalio.ktms.widget.dialog.DownloadingDialog;

import java.util.Locale;

/**
 * <p>版本信息</p>
 */
public class VersionInfoActivity extends HeaderActivity {

    /**
     * The presenter comes from initPresenter, so a subclass can supply a different
     * VersionPresenter.
     */
    @Override
    protected Object createPresenter() {
        return initPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater.from(this).inflate(R.layout.activity_version_info,
                contentContainer);
        setTitle("版本信息");
        // A null presenter skips both lookups, so the version views stay empty.
        VersionPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadCurrentVersion();
            presenter.requestVersion();
        }
    }

    protected VersionPresenter initPresenter() {
        return new VersionPresenter(this);
    }

    public void showVersionState(boolean hasNewVersion, final String url, final String info,
            final String version) {
        View isNewestView = findViewById(R.id.is_newest_version);
        View newVerView = findViewById(R.id.new_version_view);
        isNewestView.setVisibility(hasNewVersion ? View.GONE : View.VISIBLE);
        // When there is no update, the new-version view becomes INVISIBLE and still takes its
        // space, while the up-to-date view stays visible.
        newVerView.setVisibility(hasNewVersion ? View.VISIBLE : View.INVISIBLE);
        if (hasNewVersion) {
            // The upgrade listener gets the download url, release notes and version string passed
            // in here.
            findViewById(R.id.upgrade_tv).setOnClickListener(
                    new VersionUpgradeClickListener(this, url, info, version));
            ((TextView) findViewById(R.id.upgrade_content_tv)).setText(formatContent(info));
        }
    }

    final String formatContent(String info) {
        String formatted = "";
        if (!TextUtils.isEmpty(info)) {
            // Splits on line breaks, which are dropped, and each piece gets a trailing newline:
            // "1.fix\n2.add" becomes "1.fix\n2.add\n".
            String[] lines = info.split("\n");
            if (lines != null && lines.length > 0) {
                for (String line : lines) {
                    formatted += line;
                    formatted += "\n";
                }
            }
        }
        return formatted;
    }

    public void showCurrentVersion(String version) {
        ((TextView) findViewById(R.id.curr_version_tv))
                .setText(String.format(Locale.CHINA,"当前版本：%s", version));
    }

    /**
     * Acts only while the upgrade dialog exists and is showing. A progress of -1 closes it, and
     * any other value is shown together with its text.
     */
    public void updateProgress(String progressText, int progress) {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            if (progress != -1) {
                upgradeDialog.setProgress(progressText, progress);
            } else {
                upgradeDialog.dismiss();
            }
        }
    }

    /**
     * Package-visible and not created in this class. Until it is set, updateProgress does nothing.
     */
    DownloadingDialog upgradeDialog;
}
