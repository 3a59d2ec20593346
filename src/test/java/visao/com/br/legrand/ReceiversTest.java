package visao.com.br.legrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import visao.com.br.legrand.activities.ActivityLogin;
import visao.com.br.legrand.dao.DAPedido;
import visao.com.br.legrand.models.Pedido;
import visao.com.br.legrand.models.Usuario;
import visao.com.br.legrand.services.BroadcastReceiverAppVersao;
import visao.com.br.legrand.services.BroadcastReceiverCarga;
import visao.com.br.legrand.services.BroadcastReceiverForcaCarga;
import visao.com.br.legrand.services.BroadcastReceiverPedidosPendentes;
import visao.com.br.legrand.services.BroadcastReceiverUsuario;
import visao.com.br.legrand.support.http.HTTP;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.FormataData;
import visao.com.br.legrand.support.utils.NotificationEnum;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.tasks.TaskSyncs;
import visao.com.br.legrand.tasks.TipoSync;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest extends AppTeste {

    /**
     * Gives the notification posted under the id from tipo.getInt(), or null when none was posted;
     * the assertNull checks depend on that null.
     */
    private static Notification notificacao(NotificationEnum tipo) {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(tipo.getInt());
    }

    private static String textoDe(NotificationEnum tipo) {
        // Needs a notification already posted under that id, because it reads the content text
        // straight from it.
        return shadowOf(notificacao(tipo)).getContentText().toString();
    }

    private static void recebe(BroadcastReceiver receiver) {
        // The call is synchronous, and the intent names the receiver's own class as its target; no
        // broadcast is routed through the system.
        receiver.onReceive(app(), new Intent(app(), receiver.getClass()));
    }

    /**
     * The forced load, as if its alarm came at the given time of day.
     */
    private static BroadcastReceiverForcaCarga forcaCargaAs(Calendar hora) {
        // The anonymous subclass replaces the schedule with one HH:mm time. For example, hora at
        // 14:37 makes getTimes return ["14:37"].
        return new BroadcastReceiverForcaCarga() {
            @Override
            public ArrayList<String> getTimes() {
                return new ArrayList<>(Arrays.asList(FormataData.get(hora, FormataData.HoraMin)));
            }
        };
    }

    @Test
    public void aoIniciarOAppAgendaOsCincoReceivers() {
        // Reads the alarms already scheduled when the test starts, before any step of its own.
        List<ShadowAlarmManager.ScheduledAlarm> alarmes = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();

        assertEquals(5, alarmes.size());
        // The daily alarm is the first one repeating every INTERVAL_DAY; get() throws if there is
        // none.
        ShadowAlarmManager.ScheduledAlarm diario = alarmes.stream().filter(a -> a.getIntervalMs() == AlarmManager.INTERVAL_DAY).findFirst().get();
        Calendar hora = Calendar.getInstance();
        hora.setTimeInMillis(diario.getTriggerAtMs());
        assertEquals("06:00", FormataData.get(hora, FormataData.HoraMin));
        assertEquals(BroadcastReceiverForcaCarga.class.getName(), shadowOf(diario.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void semCargaDoDiaLembraDeFazer() {
        ana();
        recebe(new BroadcastReceiverCarga());

        assertTrue(textoDe(NotificationEnum.Carga).startsWith("Por favor, atualizar sua carga"));
    }

    @Test
    public void forcaCargaSoNoHorarioMarcado() {
        ana();
        app().getSharedPreferences(TaskSyncs.PREFS_SYNC, Context.MODE_PRIVATE).edit()
                .putString(TaskSyncs.PREFS_SYNC_INFO + TipoSync.All, "Lojas").apply();
        Calendar outraHora = Calendar.getInstance();
        // Five minutes earlier gives an HH:mm that does not match the current time, so the
        // receiver must post nothing.
        outraHora.add(Calendar.MINUTE, -5);

        recebe(forcaCargaAs(outraHora));
        assertNull(notificacao(NotificationEnum.Carga));

        recebe(forcaCargaAs(Calendar.getInstance()));
        assertEquals("", TaskSyncs.obtemInfoSync(app(), TipoSync.All));
        assertTrue(textoDe(NotificationEnum.Carga).startsWith("Por favor, atualizar sua carga"));
    }

    @Test
    public void pedidosPendentesSaoAvisados() {
        ana();
        SQLiteDatabase db = SQLiteDataBaseHelper.openDB(app());
        Pedido pedido = new Pedido();
        pedido.setidMobile("1");
        // Inserts one order with idMobile "1" and closes the connection before the receiver opens
        // its own.
        new DAPedido(db).insert(pedido);
        db.close();

        recebe(new BroadcastReceiverPedidosPendentes());

        assertEquals("Você possui 1 pedido pendente!!!", textoDe(NotificationEnum.PedidosPendentes));
    }

    @Test
    public void usuarioAceitoTemOsDadosAtualizados() {
        ana();
        recebe(new BroadcastReceiverUsuario());

        // The receiver updates the user in the background, so the test waits for the store list to
        // appear before asserting.
        espera(() -> Support.Usuario.getLojasID() != null);
        assertEquals(Arrays.asList(1, 2), Support.Usuario.getLojasID());
        assertEquals(1, Support.Usuario.getCanal());
    }

    @Test
    public void usuarioRecusadoSaiDoApp() {
        Support.Usuario = Usuario.init(app(), 99, "Ze", "ze", "000", 0, "SP");
        recebe(new BroadcastReceiverUsuario());

        espera(() -> Support.Usuario == null);
        assertEquals("Usuário sem acesso ao sistema", textoDe(NotificationEnum.Carga));
        assertEquals(ActivityLogin.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versaoAbaixoDaMinimaPedeAtualizacao() {
        // Raises the minimum version above the 1.0 that preparaApp sets.
        servidor.setVersaoMinima("2.0");
        recebe(new BroadcastReceiverAppVersao());

        espera(() -> notificacao(NotificationEnum.AppVersao) != null);
        assertTrue(textoDe(NotificationEnum.AppVersao).startsWith("Você possui uma nova versão"));
    }

    @Test
    public void verificacaoDeVersaoSemServidorContaAFalha() {
        // Nothing listens on port 1 of the loopback address, so the request fails and the counter
        // that preparaApp reset to 0 rises to 1.
        System.setProperty(HTTP.PROPRIEDADE_SERVIDOR, "http://127.0.0.1:1");
        recebe(new BroadcastReceiverAppVersao());

        espera(() -> Support.contServidor == 1);
        assertNull(notificacao(NotificationEnum.AppVersao));
    }
}
