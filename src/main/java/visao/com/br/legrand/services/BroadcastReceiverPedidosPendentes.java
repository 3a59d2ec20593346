/*
 * Counts the orders DAPedido reports as pending and, when there is at least one, posts a
 * notification. Tapping it brings ActivityPrincipal forward with EXTRA_REDIRECT_PEDIDOS set to
 * true. The database is opened only when a user is set, and it is handed to closeDB in the finally
 * block whatever happens in between.
 */
package visao.com.br.legrand.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.dao.DAPedido;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.NotificationEnum;
import visao.com.br.legrand.support.utils.Support;

public class BroadcastReceiverPedidosPendentes extends BroadcastReceiver {

    public static final int ID = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String tag = this.getClass().getSimpleName();

        Log.i(tag, "Rodou!!!");

        // Starts as null so the finally block can run even when no user is set or openDB throws;
        // closeDB then receives null.
        SQLiteDatabase db = null;

        try {
            if (Support.Usuario != null) {
                db = SQLiteDataBaseHelper.openDB(context);

                DAPedido daPedido = new DAPedido(db);
                int quantidadePendentes = daPedido.countPendentes();

                // With zero pending orders nothing is posted, and a notification posted by an
                // earlier run is left as it is.
                if (quantidadePendentes > 0) {
                    String msg = "";
                    // Chooses singular or plural text, e.g. 3 gives "3 pedidos pendentes" and 1
                    // gives "1 pedido pendente".
                    if (quantidadePendentes > 1) {
                        msg = String.format("Você possui %1$s pedidos pendentes!!!", quantidadePendentes);
                    } else {
                        msg = String.format("Você possui %1$s pedido pendente!!!", quantidadePendentes);
                    }

                    NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    Intent intentNotification = new Intent(context, ActivityPrincipal.class);
                    // If ActivityPrincipal is already in the task, the activities above it are
                    // closed and that instance receives the intent instead of a new copy being
                    // stacked.
                    intentNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // The extra travels with the tap to ActivityPrincipal.
                    intentNotification.putExtra("EXTRA_REDIRECT_PEDIDOS", true);

                    Notification notification = Support.getNotification(
                            context,
                            "Pedidos",
                            msg,
                            true,
                            intentNotification
                    ).build();

                    // Its own fixed id, so each run replaces the previous count rather than adding
                    // a second notification.
                    m.notify(NotificationEnum.PedidosPendentes.getInt(), notification);
                }
            }
        } catch (Exception e) {
            Log.e(tag, String.format("Erro %1$s", tag), e);
        } finally {
            SQLiteDataBaseHelper.closeDB(db);
        }
    }

}
