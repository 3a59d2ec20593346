/*
 * Reminds a logged-in user to run the daily data load. It does so only when no sync is running and
 * TaskSyncs.isValidSync for TipoSync.All returns false, and the notification it posts opens
 * ActivityPrincipal.
 */
package visao.com.br.legrand.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.support.utils.NotificationEnum;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.tasks.TaskSyncs;
import visao.com.br.legrand.tasks.TipoSync;

public class BroadcastReceiverCarga extends BroadcastReceiver {

    public static final int ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String tag = this.getClass().getSimpleName();

        Log.i(tag, "Rodou!!!");

        try {
            // With no user set nothing happens, and while TaskSyncs.isRunning no reminder is
            // shown, so a sync already under way does not trigger one.
            if (Support.Usuario != null && !TaskSyncs.isRunning) {
                if (!TaskSyncs.isValidSync(context, TipoSync.All)) {
                    NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification notification = Support.getNotification(context, "Carga", "Por favor, atualizar sua carga(Carga Diária) assim que possível para ter acesso a todos os dados atualizados!!!", true, new Intent(context, ActivityPrincipal.class)).build();
                    // The Carga id is also used by BroadcastReceiverForcaCarga and
                    // BroadcastReceiverUsuario, so whichever posts last replaces the others'
                    // notification.
                    m.notify(NotificationEnum.Carga.getInt(), notification);
                }
            }
        } catch (Exception e) {
            Log.e(tag, String.format("Erro %1$s", tag), e);
        }
    }

}
