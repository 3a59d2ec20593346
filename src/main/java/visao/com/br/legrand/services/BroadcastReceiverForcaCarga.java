/*
 * At fixed times of day, clears the stored sync info so a new load is needed. It then announces
 * this with a ForcaCarga event on the default EventBus and posts the daily-load notification.
 * onReceive formats the current time with FormataData.HoraMin and looks for it in the list from
 * getTimes. It does nothing when no user is set or the formatted time is not listed.
 */
package visao.com.br.legrand.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.support.utils.FormataData;
import visao.com.br.legrand.support.utils.NotificationEnum;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.tasks.TaskSyncs;

public class BroadcastReceiverForcaCarga extends BroadcastReceiver {

    public static final int ID = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String tag = this.getClass().getSimpleName();

        try {
            if (Support.Usuario != null) {
                ArrayList<String> times = getTimes();
                String hora = FormataData.get(Calendar.getInstance(), FormataData.HoraMin);
                // An exact string match, so with only "06:00" listed, any run whose formatted time
                // falls in another minute does nothing.
                if (times.contains(hora)) {
                    // Clearing comes first; if it throws, neither the event nor the notification
                    // goes out.
                    TaskSyncs.limpaInfoSync(context);
                    // A plain post reaches only subscribers registered at this moment; nothing is
                    // kept for subscribers that register later.
                    EventBus.getDefault().post(new ForcaCarga(true));

                    NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification notification = Support.getNotification(context, "Carga", "Por favor, atualizar sua carga(Carga Diária) assim que possível para ter acesso a todos os dados atualizados!!!", true, new Intent(context, ActivityPrincipal.class)).build();
                    m.notify(NotificationEnum.Carga.getInt(), notification);
                }
            }
        } catch (Exception e) {
            Log.e(tag, String.format("Erro %1$s", tag), e);
        }
    }

    /**
     * Builds a new list on each call; each entry added here becomes another trigger time.
     */
    public ArrayList<String> getTimes() {
        ArrayList<String> times = new ArrayList<>();
        times.add("06:00");
        return times;
    }

    /**
     * Event posted on the EventBus; this receiver always creates it with ok set to true.
     */
    public static class ForcaCarga {

        private boolean ok;

        public ForcaCarga(boolean ok) {
            this.ok = ok;
        }

        public boolean isOk() {
            return ok;
        }
    }
}
