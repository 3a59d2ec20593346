/*
 * Starts the app. It compares the database version in resources with the stored one and logs the
 * user out when the resource version is newer. It then creates or updates the database, sets the
 * default color of the support library, loads the current user into Support.Usuario and schedules
 * five background broadcast alarms. Any exception is logged and swallowed, so later steps are
 * skipped and the app still starts.
 */
package visao.com.br.legrand.support.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Calendar;

import visao.com.br.legrand.R;
import visao.com.br.legrand.models.Usuario;
import visao.com.br.legrand.services.BroadcastReceiverAppVersao;
import visao.com.br.legrand.services.BroadcastReceiverCarga;
import visao.com.br.legrand.services.BroadcastReceiverForcaCarga;
import visao.com.br.legrand.services.BroadcastReceiverPedidosPendentes;
import visao.com.br.legrand.services.BroadcastReceiverUsuario;
import visao.com.br.legrand.support.SupportBase;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;

public class Application extends SupportApplication {
    /**
     * Read once at class load. SDDIRETORIO is the "Legrand" folder at the root of external
     * storage.
     */
    static File sdcard = Environment.getExternalStorageDirectory();
    public static final File SDDIRETORIO = new File(sdcard.getAbsolutePath() + "/Legrand");

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Atualiza versão/estrutura do Banco de dados;
            int versao = getResources().getInteger(R.integer.versaoDB);
            // The check reads the stored version before criaDB is called with the new version.
            // Running it after criaDB could hide the change.
            if (versao > SQLiteDataBaseHelper.getVersao(this))
                Usuario.logout(this, false);
            // Atualiza o banco configuração
            SQLiteDataBaseHelper.criaDB(this, getString(R.string.db_name), versao);
            // Atualiza as configurações da biblioteca support
            SupportBase.setDefaultColor(ContextCompat.getColor(this, R.color.toolbar_background));
            // Inicializa o Usuario padrao
            Support.Usuario = Usuario.init(this);
            // Agenda as verificações em segundo plano
            agendaReceivers();
        } catch (Exception e) {
            LogTrace.logCatch(this, getClass(), e, false);
        }
    }

    /**
     * The forced load runs daily at 06:00, the other checks every hour. Each receiver's ID is the
     * request code of its alarm, so scheduling again replaces the alarm.
     */
    private void agendaReceivers() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Finds the next 06:00. At 08:30 today's 06:00 has passed, so it moves to tomorrow. At
        // 05:00 it stays today.
        Calendar seisHoras = Calendar.getInstance();
        seisHoras.set(Calendar.HOUR_OF_DAY, 6);
        seisHoras.set(Calendar.MINUTE, 0);
        seisHoras.set(Calendar.SECOND, 0);
        if (seisHoras.getTimeInMillis() < System.currentTimeMillis())
            seisHoras.add(Calendar.DAY_OF_MONTH, 1);
        // RTC_WAKEUP with setRepeating wakes the device for the daily forced load.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, seisHoras.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                getAlarme(BroadcastReceiverForcaCarga.class, BroadcastReceiverForcaCarga.ID));

        agendaPorHora(alarmManager, BroadcastReceiverCarga.class, BroadcastReceiverCarga.ID);
        agendaPorHora(alarmManager, BroadcastReceiverAppVersao.class, BroadcastReceiverAppVersao.ID);
        agendaPorHora(alarmManager, BroadcastReceiverUsuario.class, BroadcastReceiverUsuario.ID);
        agendaPorHora(alarmManager, BroadcastReceiverPedidosPendentes.class, BroadcastReceiverPedidosPendentes.ID);
    }

    private void agendaPorHora(AlarmManager alarmManager, Class<?> receiver, int id) {
        // The first run is one hour from now. RTC does not wake the device, so a due alarm waits
        // until the device is awake, and inexact repeating lets the system batch it with others.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, getAlarme(receiver, id));
    }

    private PendingIntent getAlarme(Class<?> receiver, int id) {
        // The explicit Intent carries no extras, so the receiver's class alone decides what runs.
        return PendingIntent.getBroadcast(this, id, new Intent(this, receiver), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Compile-time feature switches. Because they are static final constants, Java inlines them
     * where they are read, so changing one means recompiling the code that uses it.
     */
    public abstract class Config {

        public static final boolean ALTERA_DESCONTO = false;
        public static final boolean EXIBE_KIT = true;
        public static final boolean EXIBE_KIT_COMBO = true;
        public static final boolean EXIBE_IVA = false;
        public static final boolean EXIBE_CENTRALIZADOC = true;
        public static final boolean EXIBE_DUPLICATAS = true;
        public static final boolean EXIBE_DISTIIBUIDORA = true;
        public static final boolean EXIBE_BRINDE = false;
        public static final boolean EXIBE_COR_PROGRESSIVA = true;
        public static final boolean ALTERA_PRECO_PROGRESSIVA = true;
        public static final boolean ALTERA_DESCONTO_PROGRESSIVA = false;
        public static final boolean FILTRA_FABRICANTES = false;
        public static final boolean VALIDA_CARGA_DATA = true;
        public static final boolean IMPORTA_ARQUIVO = false;
        public static final boolean ATIVA_CONTADOR_URL_ALTERNATIVA = false;
        public static final boolean VALIDA_ESTOQUE_KIT = true;
    }
}
