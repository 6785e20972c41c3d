package app.ui;

import android.content.IntentSender;
import android.util.Log;

import com.callarex.echomirroreffects.Start_Activity;

import java.util.Objects;

/**
 * Starts owner.manager.b with the received info, but only when both checks below pass.
 */
public final class UpdateAvailableListener implements c.d.b.d.a.h.b_2 {
    public final Start_Activity activity;

    public UpdateAvailableListener(Start_Activity start_Activity) {
        this.activity = start_Activity;
    }

    @Override
    public final void a(Object obj) {
        Start_Activity owner = this.activity;
        c.d.b.d.a.a.a_2 info = (c.d.b.d.a.a.a_2) obj;
        Objects.requireNonNull(owner);
        // Both must hold: o() equal to 2 and a non-null result from j() for c(1). Otherwise only a
        // log line is written.
        if (info.o() == 2 && info.j(c.d.b.d.a.a.c_2.c(1)) != null) {
            Log.d("UpdateReq0", "Start Download");
            try {
                owner.manager.b(info, 1, owner, 111);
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
