/*
 * Shows one order held in the static mPedido: title and subtitle, item count and total, payment,
 * OL and note labels, and, after a one-second delay, the product list. The order can be reopened
 * from the menu when its status is Aberto, or at once when the starting intent carries action
 * "reabrir". Reopening copies the order into the shared Support cart state, deletes it from the
 * database and finishes with RESULT_REABRIR. If the cart already holds products, the menu path
 * first asks for confirmation through a dialog whose positive button comes back to onClick.
 */
package visao.com.br.legrand.activities;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.adapters.AdapterPedidoDetalhe;
import visao.com.br.legrand.dao.DAAtributo;
import visao.com.br.legrand.dao.DAEstoque;
import visao.com.br.legrand.dao.DAPedido;
import visao.com.br.legrand.models.Atributo;
import visao.com.br.legrand.models.Carrinho;
import visao.com.br.legrand.models.Estoque;
import visao.com.br.legrand.models.Pedido;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;

public class ActivityPedidoDetalhe extends AppCompatActivity implements DialogInterface.OnClickListener {

    /**
     * Result code returned after a reopen; it differs from RESULT_OK (-1) and RESULT_CANCELED (0),
     * so the caller can tell the outcomes apart.
     */
    public final static int RESULT_REABRIR = 10;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.lstProdutos)
    protected ListView lstProdutos;
    @BindView(R.id.lnlDetalhe)
    protected LinearLayout lnlDetalhe;
    @BindView(R.id.btnExiber)
    protected Button btnExiber;
    @BindView(R.id.lblTotal)
    protected TextView lblTotal;
    @BindView(R.id.lblFormPag)
    protected TextView lblFormPag;
    @BindView(R.id.lblOL)
    protected TextView lblOL;
    @BindView(R.id.lblObservacao)
    protected TextView lblObservacao;
    @BindView(R.id.lblTotalIva)
    protected TextView lblTotalIva;
    @BindView(R.id.loading)
    protected ProgressWheel loading;

    /**
     * Must be set before this activity starts; carregaDados, onCreateOptionsMenu and reabrirPedido
     * all read it.
     */
    public static Pedido mPedido;
    private BaseAdapter mAdapterPedidoDetalhe;
    /**
     * Kept so onClick can tell the reopen confirmation from any other dialog that uses this
     * activity as listener.
     */
    private AlertDialog mDialogValidaReabrir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle extras = getIntent().getExtras();
            setContentView(R.layout.activity_pedido_detalhe);
            ButterKnife.bind(this);

            inicializaToolbar();
            // Views are filled before the extras action runs, so a "reabrir" start still loads
            // them before reabrirPedido finishes the activity.
            carregaDados();

            // Only "reabrir" is acted on; the switch ignores any other value.
            if (extras != null && extras.getString("action") != null) {
                executaAcaoDoExtras(extras.getString("action"));
            }

        } catch (Exception e) {
            LogTrace.logCatch(this, this.getClass(), e, true);
        }
    }

    private void executaAcaoDoExtras(String action) {
        switch (action) {
            case "reabrir": {
                reabrirPedido();
                break;
            }
        }
    }

    private void inicializaToolbar() {
        // Home-as-up makes the toolbar's back arrow arrive in onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick(R.id.btnExiber)
    public void btnExibir() {
        try {
            // The panel counts as hidden only when GONE, so INVISIBLE is treated as shown; the
            // caption changes together with it.
            if (lnlDetalhe.getVisibility() == View.GONE) {
                btnExiber.setText("Fechar Detalhe");
                lnlDetalhe.setVisibility(View.VISIBLE);
            } else {
                btnExiber.setText("Exibir Detalhe");
                lnlDetalhe.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogTrace.logCatch(this, this.getClass(), e, true);
        }
    }

    private void carregaDados() {
        // Tablets show id and date in the title and the distributor, store and customer subtitle;
        // phones show the id as title and "Data: <date>" as subtitle.
        if (Support.isTablet()) {
            StringBuilder builder = new StringBuilder();
            builder.append(String.format("Pedido %1$s", mPedido.getId()))
                    .append("  ")
                    .append(mPedido.getDataString());

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(builder.toString());
                getSupportActionBar().setSubtitle(ActivityPrincipal.getSubTituloPadrao(mPedido.getDistribuidora(), mPedido.getLoja(), mPedido.getCliente()).toString());
            }

        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(String.format("Pedido %1$s", mPedido.getId()));
                getSupportActionBar().setSubtitle(String.format("Data: %1$s", mPedido.getDataString()));
            }
        }

        int qtdade = mPedido.size();
        String total = Support.formataMoeda(mPedido.getValorTotal());
        // E.g. 3 products read "Item(s) 3   -   Total: " followed by the total as formatted by
        // Support.formataMoeda.
        lblTotal.setText("Item(s) " + qtdade + "   -   Total: " + total);

        // A missing payment method gives an empty label.
        lblFormPag.setText(mPedido.getFormaPagamento() != null ? mPedido.getFormaPagamento().getNome() : "");
        lblOL.setText(mPedido.getOl().getNome());
        lblObservacao.setText(mPedido.getObservacao());

        lblTotalIva.setText(Support.getMaisST(mPedido.getValorIvaTotal()));
        // The tax total is written into the label, but the label stays hidden.
        lblTotalIva.setVisibility(View.GONE);

        // The adapter is attached one second later through a Handler on the calling (main) thread;
        // until then the loading wheel stays visible.
        new Handler().postDelayed(() -> {
            mAdapterPedidoDetalhe = new AdapterPedidoDetalhe(this, mPedido.getProdutos());
            lstProdutos.setAdapter(mAdapterPedidoDetalhe);
            loading.setVisibility(View.GONE);
        }, 1000);
    }

    private void reabrirPedido() {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDataBaseHelper.openDB(this);

            DAPedido daPedido = new DAPedido(db);
            DAAtributo daAtributo = new DAAtributo(db);
            DAEstoque daEstoque = new DAEstoque(db);

            // Replaces the global distribuidora, loja, cliente and cart, so products already in
            // Support.Carrinho are dropped; the menu path warns about this first.
            Support.Distribuidora = mPedido.getDistribuidora();
            Support.Loja = mPedido.getLoja();

            // Reloads the store's attributes from the database by its code.
            ArrayList<Atributo> atributos = daAtributo.selectDistinct(Support.Loja.getCodigo());
            Support.Loja.setAtributos(atributos);

            Support.Cliente = mPedido.getCliente();
            // New cart of the order's type; each product gets its stock record from DAEstoque
            // before being added.
            Support.Carrinho = new Carrinho<>(mPedido.getTipo());

            for (Produto p : mPedido.getProdutos()) {
                Estoque estoque = daEstoque.select(mPedido.getLoja().getCodigo(), p.getCodigo(), 0);
                p.setEstoque(estoque);
                Support.Carrinho.add(p);
            }
            Support.Carrinho.setFormaPagamento(mPedido.getFormaPagamento());
            Support.Carrinho.setOL(mPedido.getOl());
            Support.Carrinho.setObservacao(mPedido.getObservacao());

            // Only a non-empty idMobile is copied to the cart.
            if (!mPedido.getidMobile().equals(""))
                Support.Carrinho.setMobileId(mPedido.getidMobile());

            // Deletion comes last, so if an earlier step throws, the exception is logged and the
            // order stays stored and the activity open, though the Support globals already set
            // stay changed.
            daPedido.delete(mPedido.getId());

            // The result is set before finish so the caller receives RESULT_REABRIR.
            setResult(RESULT_REABRIR);
            finish();

        } catch (Exception e) {
            LogTrace.logCatch(this, this.getClass(), e, false);
        } finally {
            // Closes the database whether or not the reopen succeeded.
            SQLiteDataBaseHelper.closeDB(db);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {

            // Only the positive button of the reopen confirmation acts; other dialogs and buttons
            // are ignored.
            if (dialog == mDialogValidaReabrir) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    reabrirPedido();
                }
            }

        } catch (Exception e) {
            LogTrace.logCatch(this, this.getClass(), e, true);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pedido, menu);
        // Reopen is offered only for orders with status Aberto.
        if (mPedido.getStatus() == Pedido.Status.Aberto)
            menu.findItem(R.id.action_reabrir).setVisible(true);
        else
            menu.findItem(R.id.action_reabrir).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();

            switch (id) {
                case android.R.id.home: {
                    // The back arrow closes with RESULT_CANCELED.
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                }
                case R.id.action_reabrir: {
                    // Reopening replaces the cart, so a non-empty cart needs confirmation through
                    // onClick; an empty or absent cart reopens at once.
                    if (Support.Carrinho != null && Support.Carrinho.size() > 0) {
                        mDialogValidaReabrir = new AlertDialog.Builder(this)
                                .setTitle("Produtos no carrinho")
                                .setMessage(String.format("Você possui %1$s produto(s) no carrinho. Deseja realmente reabrir e pedido %2$s ?", Support.Carrinho.size(), mPedido.getId()))
                                .setPositiveButton("Reabrir", this)
                                .setNegativeButton("Cancelar", null)
                                .create();
                        mDialogValidaReabrir.show();
                        // Returns without calling super while the confirmation dialog is open.
                        return false;
                    } else
                        reabrirPedido();
                    break;
                }
            }

        } catch (Exception e) {
            LogTrace.logCatch(this, this.getClass(), e, true);
        }

        return super.onOptionsItemSelected(item);
    }

}
