/*
 * Runs one of four data imports off the UI thread, chosen by a TipoSync value, while a Loading
 * dialog shows progress. For a full import it downloads and unzips a per-user ZIP into the load
 * directory, then runs the store, client, per-store and product syncs inside one SQLite
 * transaction that is committed only if no step throws. Each step reports a tag and message
 * through publishProgress; these are collected on the UI thread and saved to SharedPreferences on
 * success. The static flags onPause and isRunning are shared with other code: one suppresses
 * dialog updates, the other marks a run in progress.
 */
package visao.com.br.legrand.tasks;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Set;

import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.dao.DALoja;
import visao.com.br.legrand.models.InfoSync;
import visao.com.br.legrand.models.Loja;
import visao.com.br.legrand.support.http.HTTP;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.Alerta;
import visao.com.br.legrand.support.utils.FormataData;
import visao.com.br.legrand.support.utils.Loading;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.ServiceProcesso;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.tasks.syncs.SyncAtributos;
import visao.com.br.legrand.tasks.syncs.SyncClientes;
import visao.com.br.legrand.tasks.syncs.SyncEstoques;
import visao.com.br.legrand.tasks.syncs.SyncFormasPagamento;
import visao.com.br.legrand.tasks.syncs.SyncImagens;
import visao.com.br.legrand.tasks.syncs.SyncLojas;
import visao.com.br.legrand.tasks.syncs.SyncModelosPedido;
import visao.com.br.legrand.tasks.syncs.SyncOLs;
import visao.com.br.legrand.tasks.syncs.SyncProdutos;
import visao.com.br.legrand.tasks.syncs.SyncProgressivas;

/**
 * Progress values are a pair of strings: index 0 is a tag and index 1 is its message. The Boolean
 * result tells onPostExecute whether to save the summary or show an error.
 */
public class TaskSyncs extends AsyncTask<Void, String, Boolean> implements Loading.Listener {
    public static final String TAG = "ATUALIZAÇÃO";

    /**
     * Used both for database and preference access and, through manipulaLoading, for UI updates,
     * so it must be an Activity.
     */
    private Context mContext;

    private File mDirCarga;
    public static final String ZIP_NAME = "carga.zip";
    private TipoSync mTipoSync;

    /**
     * Starts empty so startsWith in onPostExecute works even when no error text was captured.
     */
    private String mMsgErro = "";
    private Throwable mException;

    NotificationManager mNotificationManager;
    public static final String PREFS_SYNC = "prefs_sync";
    /**
     * Resolves to "prefs_sync_data"; the TipoSync name is appended per type, e.g.
     * "prefs_sync_dataAll".
     */
    public static final String PREFS_SYNC_DATA = String.format("%1$s_data", PREFS_SYNC);
    public static final String PREFS_SYNC_INFO = String.format("%1$s_info", PREFS_SYNC);

    /**
     * Summary lines of the current run, created in onPreExecute and filled only on the UI thread,
     * so no locking is needed.
     */
    private ArrayList<InfoSync> mArrInfoSyncs;

    // Controle de PAUSE
    public static boolean onPause = false;
    /**
     * Set in onPreExecute and cleared in onPostExecute; other code can read it to avoid starting a
     * second import.
     */
    public static boolean isRunning = false;

    public TaskSyncs(Context context, TipoSync tipoSync) {
        mContext = context;
        mTipoSync = tipoSync;

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        String atual = FormataData.get(Calendar.getInstance(), FormataData.Completo);

        isRunning = true;

        // Rebuilt on every run, so a saved summary never mixes lines from earlier runs; the first
        // line holds the start time.
        mArrInfoSyncs = new ArrayList<>();
        mArrInfoSyncs.add(new InfoSync(this.mContext, "Ultima Atualização", atual));

        Loading.show(mContext, this);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);

        try {
            Log.i(TAG, String.format("%1$s - %2$s", values[0], values[1]));

            // Called on the UI thread after each publishProgress; a failure here is only logged
            // and does not stop the import.
            mArrInfoSyncs.add(new InfoSync(this.mContext, values[0], values[1]));
        } catch (Exception ex) {
            mMsgErro = LogTrace.logCatch(mContext, this.getClass(), ex, false);
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        SQLiteDatabase db = null;
        try {
            Thread.sleep(1000);

            mDirCarga = Support.getDiretorioCarga(mContext);

            db = SQLiteDataBaseHelper.openDB(mContext);

            // For All, the load directory is emptied before the download so leftover files from an
            // earlier load cannot be imported.
            if (mTipoSync.equals(TipoSync.All)) {
                Support.limpaDiretorioCarga(mContext);

                // Baixa o arquivo
                acessaZIP();

                // The transaction starts after the download, so a failed download throws before
                // any table is touched.
                db.beginTransaction();

                syncAll(db);

                Support.reportarAcesso(mContext,
                        ServiceProcesso.SyncVendas,
                        ServiceProcesso.Parametro.SucessoImportacao.setValue(1)
                );

                Support.limpaDiretorioCarga(mContext);
            } else if (mTipoSync.equals(TipoSync.Estoque)) {
                db.beginTransaction();

                syncEstoque(db);

                Support.reportarAcesso(mContext,
                        ServiceProcesso.SyncEstoque,
                        ServiceProcesso.Parametro.SucessoImportacao.setValue(1)
                );
            } else if (mTipoSync.equals(TipoSync.Imagem)) {
                // Image sync runs without a transaction opened here, so the inTransaction check
                // below skips it.
                syncImagens(db);

                Support.reportarAcesso(mContext,
                        ServiceProcesso.SyncImagens,
                        ServiceProcesso.Parametro.SucessoImportacao.setValue(1)
                );
            } else if (mTipoSync.equals(TipoSync.ModeloPedido)) {
                db.beginTransaction();

                syncModelosPedido(db);

                Support.reportarAcesso(mContext,
                        ServiceProcesso.SyncModelo,
                        ServiceProcesso.Parametro.SucessoImportacao.setValue(1)
                );
            }

            // Reached only if the chosen sync returned without throwing; any exception skips this,
            // and endTransaction in finally then rolls everything back.
            if (db.inTransaction()) {
                db.setTransactionSuccessful();
            }

            return true;
        } catch (Exception ex) {
            mException = ex;

            mMsgErro = LogTrace.logCatch(mContext, this.getClass(), ex, false);
            return false;
        } catch (Throwable throwable) {
            mException = throwable;

            mMsgErro = LogTrace.logCatch(mContext, this.getClass(), new Exception(throwable.getMessage()), false);
            return false;
        } finally {
            // Commits the imports marked successful, and rolls back the others.
            if (db != null && db.inTransaction())
                db.endTransaction();
            SQLiteDataBaseHelper.closeDB(db);
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        try {
            // Runs on the UI thread whether the import succeeded or failed, so the dialog is
            // always hidden and the running flag always cleared.
            ActivityPrincipal.mFragmentManipulacao = null;

            isRunning = false;

            Loading.hide();

            if (aBoolean) {
                salvaInfoSync();

                // Resets the server failure counters that contaFalhaServidor increments on error.
                Support.contServidor = 0;
                Support.contServidorAlternativo = 0;

                Toast.makeText(mContext, "Atualização concluida", Toast.LENGTH_SHORT).show();
            } else {
                Support.reportarErro(mContext, "Erro de carga", mException);
                if (mTipoSync.equals(TipoSync.All)) {
                    // An error text starting with "AppVersion" offers a button that opens the
                    // app's store page.
                    if (mMsgErro.startsWith("AppVersion")) {
                        final String appPackageName = mContext.getPackageName(); // getPackageName() from Context or Activity object
                        Alerta.show(mContext, "Erro", mMsgErro, "Atualizar APP", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    // The market scheme needs a store app; without one it throws
                                    // ActivityNotFoundException and the https page is opened
                                    // instead.
                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        });
                    } else
                        Alerta.show(mContext, "Erro", mMsgErro);
                } else
                    Alerta.show(mContext, "Erro", mMsgErro);

                Support.contaFalhaServidor(mMsgErro);
            }
        } catch (Exception ex) {
            LogTrace.logCatch(mContext, this.getClass(), ex, true);
        }
    }

    /**
     * Posts a dialog change to the UI thread: opcao 1 sets the trimmed text, 2 the progress value,
     * 3 the progress maximum; other values do nothing. Calls are dropped while onPause is true,
     * and context must be an Activity or the cast throws.
     */
    public static void manipulaLoading(final Context context, final int valor, final String mensagem, final int opcao) {
        if (!onPause) {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    switch (opcao) {
                        case 1:
                            Loading.setText(mensagem.trim());
                            break;
                        case 2:
                            Loading.setProgressValue(valor);
                            break;
                        case 3:
                            Loading.setProgressMax(valor);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Downloads the ZIP named by the current user's code into mDirCarga, unpacks it there and
     * deletes the archive, leaving only the extracted files for the sync classes to read.
     */
    private void acessaZIP() throws Exception {
        String urlZip = String.format("https://www.carga-vendas.example/Docs/Tablet/Carga/Vendas/zip_%1$s.zip", Support.Usuario.getCodigo());

        TaskSyncs.manipulaLoading(mContext, 0, "Baixando ZIP", 1);

        Log.i(TAG, urlZip);

        HTTP http = new HTTP(mContext, urlZip);

        File destinationFile = new File(mDirCarga, ZIP_NAME);

        http.obtemFile(destinationFile);

        Support.unzip(destinationFile.getAbsolutePath(), mDirCarga.getAbsolutePath());

        // Não precisa do ZIP mais
        destinationFile.delete();

        // Success of the download is reported separately from success of the import, which
        // doInBackground reports only after syncAll returns.
        Support.reportarAcesso(mContext,
                ServiceProcesso.SyncVendas,
                ServiceProcesso.Parametro.SucessoDownload.setValue(1)
        );

        // Listar todos arquivos da pasta Carga
        File[] files = mDirCarga.listFiles();
        for (File file : files) {
            Log.i(TAG, file.getName());
        }
    }

    /**
     * Imports stores and clients first, because the per-store steps run only for stores that own
     * at least one client and progressives need the client states.
     */
    private void syncAll(SQLiteDatabase db) throws Exception {
        ArrayList<Loja> arrLoja = new ArrayList<>();

        Log.i("Atualização da Carga", "Atualizando Lojas");

        TaskSyncs.manipulaLoading(mContext, 0, "Atualizando Lojas", 1);

        ArrayList<Loja> arrLojaFinal = new SyncLojas(mContext, db).executa(mDirCarga);

        publishProgress("Lojas", arrLojaFinal.size() + " Lojas Atualizadas");

        Log.i("Atualização da Carga", "Atualizando Clientes");

        TaskSyncs.manipulaLoading(mContext, 0, "Atualizando Clientes...", 1);

        SyncClientes.SyncClienteResult syncClienteResult = new SyncClientes(mContext, db).executa(mDirCarga);
        ArrayList<String> arrUF = syncClienteResult.getUfs();
        int countCliente = syncClienteResult.getCount();
        ArrayList<Integer> arrLojaCliente = syncClienteResult.getLojas();

        publishProgress("Clientes", countCliente + " Clientes Atualizados");

        // Somente as lojas que possuem clientes, sem repetição
        Set<Integer> setLoja = new LinkedHashSet<>(arrLojaCliente);
        for (int loja : setLoja) {
            for (Loja loj : arrLojaFinal) {
                if (loj.getCodigo() == loja)
                    arrLoja.add(loj);
            }
        }

        // Throwing here aborts the whole full import, so the transaction is rolled back.
        if (arrLoja.size() == 0)
            throw new Exception("Nenhuma loja foi encontrada");

        // Progressivas
        int tProgressivas = 0;
        // Formas de Pagamento
        int tFormasPgto = 0;
        // Atributos
        int tAtributos = 0;
        // Estoque
        int tEstoque = 0;
        // OLs
        int tOLs = 0;

        for (Loja loja : arrLoja) {
            Log.i("Atualização da Carga", "Atualizando Progressivas da loja " + loja.getNome());

            TaskSyncs.manipulaLoading(mContext, 0, String.format("Atualizando Progressivas...\nLoja: %1$s", loja.getNome()), 1);

            // Receives the client states from the client import, so progressives can be selected
            // by state for each store.
            tProgressivas += new SyncProgressivas(mContext, db).executa(loja.getCodigo(), arrUF);

            Log.i("Atualização da Carga", "Atualizando Forma de pagamento da loja " + loja.getNome());

            TaskSyncs.manipulaLoading(mContext, 0, String.format("Atualizando Formas de Pagamento...\nLoja: %1$s", loja.getNome()), 1);

            tFormasPgto += new SyncFormasPagamento(mContext, db).executa(mDirCarga, loja.getCodigo());

            Log.i("Atualização da Carga", "Atualizando Atributos da loja " + loja.getNome());

            TaskSyncs.manipulaLoading(mContext, 0, String.format("Atualizando Atributos...\nLoja: %1$s", loja.getNome()), 1);

            tAtributos += new SyncAtributos(mContext, db).executa(mDirCarga, loja.getCodigo());

            Log.i("Atualização da Carga", "Atualizando Estoque da loja " + loja.getNome());

            TaskSyncs.manipulaLoading(mContext, 0, String.format("Atualizando Estoques...\nLoja: %1$s", loja.getNome()), 1);

            tEstoque += new SyncEstoques(mContext, db).executa(loja.getCodigo(), false);

            Log.i("Atualização da Carga", "Atualizando Operadores logísticos da loja " + loja.getNome());

            TaskSyncs.manipulaLoading(mContext, 0, String.format("Atualizando Operadores Logísticos...\nLoja: %1$s", loja.getNome()), 1);

            tOLs += new SyncOLs(mContext, db).executa(mDirCarga, loja.getCodigo());
        }

        publishProgress("Progressivas", tProgressivas + " Progressivas Atualizadas");
        publishProgress("Formas Pagamentos", tFormasPgto + " Formas de Pagamento Atualizadas");
        publishProgress("Atributos", tAtributos + " Atributos Atualizados");
        publishProgress("Estoques", tEstoque + " Estoques Atualizados");
        publishProgress("OLs", tOLs + " Operadores Logísticos Atualizados");

        TaskSyncs.manipulaLoading(mContext, 0, "Atualizando Produtos...", 1);

        int countProdutos = new SyncProdutos(mContext, db).executa(mDirCarga);

        publishProgress("Produtos", countProdutos + " Produtos Atualizados");

        // Clears the selected client, store and cart so nothing chosen before the import stays
        // referenced afterward.
        Support.Cliente = null;
        Support.Loja = null;
        Support.Carrinho = null;
    }

    /**
     * Reads stores already saved in the database instead of a downloaded load, so this type can
     * run without the ZIP.
     */
    private void syncEstoque(SQLiteDatabase db) throws Exception {
        ArrayList<Loja> arrLoja = new DALoja(db).selectAll();
        if (arrLoja.size() == 0)
            throw new Exception("Nenhuma loja foi encontrada");

        int tEstoque = 0;

        for (Loja loja : arrLoja) {
            TaskSyncs.manipulaLoading(mContext, 0, String.format("Atualizando Estoques... Loja: %1$s", loja.getNome()), 1);

            tEstoque += new SyncEstoques(mContext, db).executa(loja.getCodigo(), false);
        }

        publishProgress("Estoque", tEstoque + " Estoque Atualizado");
    }

    private void syncImagens(SQLiteDatabase db) throws Exception {
        TaskSyncs.manipulaLoading(mContext, 0, "Atualizando Imagens!!! Aguarde...", 1);

        int count = new SyncImagens(mContext, db).executa();

        publishProgress("Imagens", count + " Imagens Atualizadas");
    }

    private void syncModelosPedido(SQLiteDatabase db) {
        TaskSyncs.manipulaLoading(mContext, 0, "Atualizando Modelos de Pedido...", 1);

        int count = new SyncModelosPedido(mContext, db).executa();

        publishProgress("Modelo Pedido", count + " Modelos de Pedidos Atualizados");
    }

    /**
     * Joins the run's lines as "tag - message<br>", e.g. "Lojas - 5 Lojas Atualizadas<br>", and
     * stores them with the current numeric FormataData value, both keyed by type.
     */
    private void salvaInfoSync() {
        StringBuilder stringBuilder = new StringBuilder();

        SharedPreferences preference = mContext.getSharedPreferences(PREFS_SYNC, Context.MODE_PRIVATE);

        for (InfoSync objInfoSync : mArrInfoSyncs) {
            stringBuilder.append(objInfoSync.getTag());
            stringBuilder.append(" - ");
            stringBuilder.append(objInfoSync.getMensagem());
            stringBuilder.append("<br>");
        }

        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(PREFS_SYNC_DATA + mTipoSync, Integer.parseInt(FormataData.get(Calendar.getInstance(), FormataData.Numerico)));
        editor.putString(PREFS_SYNC_INFO + mTipoSync, stringBuilder.toString());
        editor.apply();
    }

    /**
     * Returns the summary saved by the last successful run of this type, or an empty string if
     * none was saved.
     */
    public static String obtemInfoSync(Context context, TipoSync tipoSync) {
        SharedPreferences preference = context.getSharedPreferences(PREFS_SYNC, Context.MODE_PRIVATE);
        return preference.getString(PREFS_SYNC_INFO + tipoSync, "");
    }

    /**
     * Only All can be valid: true only when a saved value exists and equals the current
     * FormataData.Numerico value; a missing value (0) or any other type gives false.
     */
    public static boolean isValidSync(Context context, TipoSync tipoSync) {
        switch (tipoSync) {
            case All:
                SharedPreferences preference = context.getSharedPreferences(PREFS_SYNC, Context.MODE_PRIVATE);

                int oldData = preference.getInt(PREFS_SYNC_DATA + tipoSync, 0);
                int atual = Integer.parseInt(FormataData.get(Calendar.getInstance(), FormataData.Numerico));

                if (oldData == 0)
                    return false;

                if (oldData != atual)
                    return false;
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Removes every saved date and summary for all types at once.
     */
    public static void limpaInfoSync(Context context) {
        context.getSharedPreferences(PREFS_SYNC, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }
}
