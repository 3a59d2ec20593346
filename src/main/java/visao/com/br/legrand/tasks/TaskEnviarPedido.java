/*
 * Sends one stored order to the sales web service in the background and records the server's
 * answer locally. onPreExecute shows a loading overlay, and doInBackground publishes progress so
 * the overlay names the order. It then builds a PedidoSync from the Pedido, serializes it with
 * Gson under "Pedido", encodes and posts it, and decodes the reply. When "Valido" is 1, it marks
 * the order as sent and saves the online number. The reply's "Mensagem", or a fixed failure text,
 * is kept in mMensagem and shown by onPostExecute in an alert whose button depends on the status,
 * after which the optional callback is posted.
 */
package visao.com.br.legrand.tasks;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import visao.com.br.legrand.dao.DAPedido;
import visao.com.br.legrand.fragments.FragmentPedidos;
import visao.com.br.legrand.models.Pedido;
import visao.com.br.legrand.support.http.HTTP;
import visao.com.br.legrand.support.http.Metodo;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.Alerta;
import visao.com.br.legrand.support.utils.Loading;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.ServiceProcesso;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.SupportJson;

import cyletor.com.br.Vendas.Models.PedidoSync;

public class TaskEnviarPedido extends AsyncTask<Void, Void, TaskEnviarPedido.StatusPedido> {

    private Context mContext;
    private Pedido mPedido;
    /**
     * Written on the worker thread in doInBackground and read on the UI thread in onPostExecute;
     * holds either the server's Mensagem or the fixed failure text set in the catch block.
     */
    private String mMensagem;
    private FragmentPedidos mFragmentPedidos;
    /**
     * Optional; when null, nothing runs after the alert is shown.
     */
    private Runnable mCallback;

    public TaskEnviarPedido(Context context, Pedido pedido, FragmentPedidos fragmentPedidos, Runnable callback) {
        mContext = context;
        mPedido = pedido;
        mFragmentPedidos = fragmentPedidos;
        mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Loading.show(mContext);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        // publishProgress carries no values, so the text comes only from the order id; for id 42
        // the overlay reads "Enviando Pedido 42!!! Aguarde...".
        Loading.setText(String.format("Enviando Pedido %1$s!!! Aguarde...", mPedido.getId()));
    }

    @Override
    protected StatusPedido doInBackground(Void... params) {
        // Declared outside the try so the finally block can close it; it is still null if the
        // failure happens before openDB returns.
        SQLiteDatabase db = null;
        try {
            Thread.sleep(1000);
            publishProgress();
            db = SQLiteDataBaseHelper.openDB(mContext);
            DAPedido daPedido = new DAPedido(db);
            HTTP http = new HTTP(mContext, "https://www.servidor-vendas.example/ws/app/envio/pedido");
            Support.montaHeaderHttp(http, mContext, "https://www.servidor-vendas.example/ws/app/envio/pedido");
            ArrayList<PedidoSync.Produto> produtos = new ArrayList<>();
            // Products are copied from mPedido before any other payload field, and they are the
            // only nested list besides the single operator below.
            montaProdutoSimples(produtos);
            List<PedidoSync.OperadorLogistico> operadores = new ArrayList<>();
            operadores.add(new PedidoSync.OperadorLogistico(mPedido.getOl().getTipoCadastro(), mPedido.getOl().getCodigo(), mPedido.getOl().getNome()));
            String idMobile = mPedido.getidMobile();
            String dataEnvio = Support.calendarToDataServidor(Calendar.getInstance());
            String tipoPedido = "Produto";
            double valorTotal = mPedido.getValorTotal();
            String idPedidoCliente = "";
            PedidoSync.Distribuidora distribuidora = new PedidoSync.Distribuidora(0);
            PedidoSync.Cliente cliente = new PedidoSync.Cliente(mPedido.getCliente().getFormalizacao(), mPedido.getCliente().getUF(), mPedido.getCliente().getCNPJ(), mPedido.getCliente().getRazaoSocial(), mPedido.getCliente().getId());
            PedidoSync.Usuario usuario = new PedidoSync.Usuario(mPedido.getUsuario().getCodigo());
            String observacao = mPedido.getObservacao();
            int id = mPedido.getId();
            PedidoSync.FormaPagamento formaPagamento = new PedidoSync.FormaPagamento(String.valueOf(mPedido.getFormaPagamento().getCodigo()), mPedido.getFormaPagamento().getNome());
            PedidoSync.Loja lojaDestino = new PedidoSync.Loja(mPedido.getLoja().getValorMinimo(), mPedido.getLoja().getCodigo(), mPedido.getLoja().getNome());
            PedidoSync pedidoSync = new PedidoSync(idMobile, dataEnvio, tipoPedido, produtos, idPedidoCliente, valorTotal,
                    distribuidora, cliente, usuario, observacao, id, operadores, formaPagamento, lojaDestino);
            Gson gson = new Gson();
            String json = gson.toJson(pedidoSync);
            JSONObject body = new JSONObject();
            // The Gson string is parsed back into a JSONObject so that "Pedido" holds a nested
            // object rather than a quoted JSON string.
            body.putOpt("Pedido", new JSONObject(json));
            String bodyCripty = Support.CRIPTHO.encode(body.toString(), 1);
            http.setMetodo(Metodo.POST);
            http.connect(bodyCripty);
            String retornoComunicacao = http.getRetorno();
            // The reply is decoded with the same CRIPTHO call and argument as the request; a reply
            // that fails to decode or parse reaches the catch as a send failure.
            String retornoDecode = Support.CRIPTHO.decode(retornoComunicacao, 1);
            JSONObject retornoPedido = new JSONObject(retornoDecode);
            // Mensagem is read before the Valido check, so it is available for both outcomes; a
            // missing key throws and the catch swaps in the fixed text.
            mMensagem = retornoPedido.getString("Mensagem");
            // Any Valido other than 1 is a failure, and the server's "Resultado" is logged, or
            // "Erro no JSON" when absent.
            if (retornoPedido.getInt("Valido") != 1) {
                Log.e("Webservice ERROR", SupportJson.getString(retornoPedido, "Resultado", "Erro no JSON"));
                return StatusPedido.FALHA_AO_ENVIAR;
            }
            JSONObject dados = retornoPedido.getJSONObject("Dados");
            // The in-memory order is changed first and then persisted by daPedido.update; a
            // missing "Dados" or "PedidoOnline" throws before anything is saved.
            mPedido.setStatus(Pedido.Status.Enviado);
            mPedido.setPedidoOnline(dados.getInt("PedidoOnline"));
            daPedido.update(mPedido);
            Support.reportarAcesso(mContext, ServiceProcesso.ReportaEnvioPedido, null);
            return StatusPedido.OK;
        } catch (Exception ex ) {
            LogTrace.logCatch(mContext, getClass(), ex, false);
            mMensagem = "Não foi possivel enviar pedido";
            return StatusPedido.FALHA_AO_ENVIAR;
        } finally {
            // Runs on both the success and the failure returns, so the database opened above is
            // closed after every attempt.
            SQLiteDataBaseHelper.closeDB(db);
        }
    }

    /**
     * Loops mPedido.size() times and reads getProdutos().get(i), so the two counts must match.
     * Each product's selected Progressiva (desconto, apontador, por, iva) is copied into the sync
     * product.
     */
    private void montaProdutoSimples(List<PedidoSync.Produto> produtos) {
        for (int i = 0; i < mPedido.size(); i++) {
            produtos.add(new PedidoSync.Produto(
                    mPedido.getProdutos().get(i).getQuantidadeAdicionada(),
                    mPedido.getProdutos().get(i).getCodigo(),
                    new PedidoSync.Produto.Progressiva(mPedido.getProdutos().get(i).getProgressivaSelecionada().getDesconto(),
                            mPedido.getProdutos().get(i).getProgressivaSelecionada().getApontador(),
                            mPedido.getProdutos().get(i).getProgressivaSelecionada().getPor(),
                            mPedido.getProdutos().get(i).getProgressivaSelecionada().getIva()),
                    mPedido.getProdutos().get(i).getNome(),
                    mPedido.getProdutos().get(i).getBarra()));
        }
    }

    @Override
    protected void onPostExecute(StatusPedido status) {
        super.onPostExecute(status);
        try {
            Loading.hide();
            // status is never null here, because every path of doInBackground returns a
            // StatusPedido constant.
            switch (status) {
                case OK:
                    Alerta.show(mContext, String.format("Pedido %1$s", mPedido.getId()), mMensagem);
                    break;
                case VALOR_ERRADO:
                    // The OK button of this alert reopens the order's detail screen through the
                    // fragment.
                    Alerta.show(mContext, String.format("Pedido %1$s", mPedido.getId()), mMensagem, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                mFragmentPedidos.abreDetalheDePedido(mPedido);
                            } catch (Exception ex) {
                                LogTrace.logCatch(mContext, getClass(), ex, true);
                            }
                        }
                    });
                    break;
                case FALHA_AO_ENVIAR:
                    // The retry button hands the same order back to the fragment's enviaPedido,
                    // which starts a new send.
                    Alerta.show(mContext, String.format("Pedido %1$s", mPedido.getId()), mMensagem, "Tente novamente...", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                mFragmentPedidos.enviaPedido(mPedido);
                            } catch (Exception ex) {
                                LogTrace.logCatch(mContext, getClass(), ex, true);
                            }
                        }
                    });
                    break;
            }
            if (mCallback != null) {
                // Posted through a Handler created here on the UI thread, so the callback runs
                // after onPostExecute returns, whatever the status was.
                new Handler().post(mCallback);
            }
        } catch (Exception ex) {
            LogTrace.logCatch(mContext, getClass(), ex, true);
        }
    }

    enum StatusPedido {
        FALHA_AO_ENVIAR, VALOR_ERRADO, OK
    }
}
