package app.ui;

import android.content.IntentSender;
import android.util.Log;

import com.callarex.echomirroreffects.Start_Activity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Starts owner.manager's immediate update flow with the received info, but only when both checks
 * below pass.
 */
public final class UpdateAvailableListener implements OnSuccessListener<AppUpdateInfo> {
    public final Start_Activity activity;

    public UpdateAvailableListener(Start_Activity start_Activity) {
        this.activity = start_Activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        Start_Activity owner = this.activity;
        // Both must hold: an update is available and an immediate update is allowed. Otherwise
        // only a log line is written.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
            Log.d("UpdateReq0", "Start Download");
            try {
                owner.manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, owner, 111);
                Log.d("UpdateReq1", "Start Download");
            } catch (IntentSender.SendIntentException e) {
                Log.d("UpdateReq00", "Start Download" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            Log.d("UpdateReq1000", "Not Available");
        }
    }
}
