/*
 * Shows the shared cart (Support.Carrinho) as a list with totals, lets the user choose a payment
 * method and a logistics operator (OL), keeps an observation, and saves the cart as an order in
 * SQLite. onCreateView inflates a mobile or tablet layout and binds the views. onActivityCreated
 * then wires the controls, loads the OLs, seeds the payment spinner with a placeholder and
 * restores earlier selections. Touching the payment spinner reloads payment methods in the
 * background and then reopens the dropdown, and picking an OL reloads stock for every cart
 * product. The cart and the store, distributor and client filters are static Support state shared
 * with other screens.
 */
package visao.com.br.legrand.fragments;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import visao.com.br.legrand.R;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.adapters.AdapterCarrinho;
import visao.com.br.legrand.adapters.AdapterFormPag;
import visao.com.br.legrand.adapters.AdapterOL;
import visao.com.br.legrand.dao.DAEstoque;
import visao.com.br.legrand.dao.DAFormaPagamento;
import visao.com.br.legrand.dao.DAOL;
import visao.com.br.legrand.dao.DAPedido;
import visao.com.br.legrand.models.Carrinho;
import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.models.FormaPagamento;
import visao.com.br.legrand.models.OL;
import visao.com.br.legrand.models.Pedido;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.models.ResultadoSalvarPedido;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.Alerta;
import visao.com.br.legrand.support.utils.Loading;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;

/**
 * The cart model is the static Support.Carrinho rather than fragment state, so its contents and
 * selections survive this fragment being recreated and are visible to the product detail screen it
 * opens.
 */
public class FragmentCarrinho extends Fragment implements Loading.Listener {

    @BindView(R.id.spnFormPag)
    protected AppCompatSpinner spnFormPag;

    @BindView(R.id.spnOL)
    protected AppCompatSpinner spnOL;

    @BindView(R.id.edtObservacao)
    protected EditText edtObservacao;

    @BindView(R.id.lstCarrinho)
    protected ListView lstCarrinho;

    @BindView(R.id.btnContinuarComprando)
    protected Button btnContinuarComprando;

    @BindView(R.id.btnLimpaCarrinho)
    protected Button btnLimpaCarrinho;

    @BindView(R.id.btnSalvarPedido)
    protected Button btnSalvarPedido;

    @BindView(R.id.btnExiber)
    protected Button btnExiber;

    @BindView(R.id.lnlExibir)
    protected LinearLayout lnlExibir;


    @BindView(R.id.lblDesc)
    protected TextView lblDesc;

    @BindView(R.id.lblTotal)
    protected TextView lblTotal;

    @BindView(R.id.lblValorMinimo)
    protected TextView lblValorMinimo;

    @BindView(R.id.lblTotalIva)
    protected TextView lblTotalIva;

    /**
     * Same object as Support.Carrinho, which getProdutosCarrinho and the item removal code read
     * directly; clearing either one clears both.
     */
    private final Carrinho<Produto> mCarrinho = Support.Carrinho;
    private ActivityPrincipal mActivity;
    /**
     * Backing list for mAdapterFormPag. It is always mutated in place (clear/add) and never
     * reassigned, because the adapter keeps this reference, and spinner position i maps directly
     * to index i here.
     */
    private ArrayList<FormaPagamento> mArrFormasPagamento;
    private AdapterFormPag mAdapterFormPag;
    private BaseAdapter mAdapterCarrinho;
    private AdapterOL mAdapterOL;
    /**
     * Backing list for mAdapterOL, mutated in place for the same reason, and spinner position i
     * maps directly to index i.
     */
    private ArrayList<OL> mArrOls;
    private AlertDialog mDialogPro;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Support.logTempoMetodo("OnCreate carrinho");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (Support.isMobile()) {
            view = inflater.inflate(R.layout.fragment_carrinho_mobile, container, false);
        }else{
            view = inflater.inflate(R.layout.fragment_carrinho, container, false);
        }
        ButterKnife.bind(this , view);
        return view;
    }

    /**
     * Replaces the payment options with a single code-0 placeholder, so real options appear only
     * after the spinner is touched and obtemDadosBanco runs. Requires inicializaControles to have
     * created the lists and adapters. It also redraws the cart rows and totals, which is why
     * clearing the cart calls it.
     */
    public void resetaSpinnerFormaPagamento() {
        mArrFormasPagamento.clear();
        mArrFormasPagamento.add(0, new FormaPagamento(0, "Selecione uma forma de pagamento..."));
        mAdapterFormPag.notifyDataSetChanged();
        mAdapterCarrinho.notifyDataSetChanged();
        atualizaInfoValores();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: inicializaControles creates the lists and adapters the next three calls
        // fill, and carregaDadosSelecionados must run after the lists hold their entries so it can
        // find positions. A failure in any step is logged and the remaining steps are skipped.
        try {
            Support.logTempoMetodo("onActivityCreated carrinho");
            mActivity = (ActivityPrincipal) getActivity();
            inicializaControles();
            obtemDadosBancoOL();
            resetaSpinnerFormaPagamento();
            carregaDadosSelecionados();
        } catch (Exception e) {
            LogTrace.logCatch(getActivity(), getClass(), e , true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows in case the shared cart changed while another screen, such as the product
        // detail editor, was in front.
        mAdapterCarrinho.notifyDataSetChanged();
        Support.logTempoMetodo("onResume carrinho");
    }

    @Override
    public void onFinish() {
        Alerta.show(mActivity, "" ,"");
    }

    private void inicializaControles() {
        if(getView() == null) throw new NullPointerException("View não criada");
        // Returning true consumes every touch, so the spinner does not open its dropdown by
        // itself. ACTION_UP starts carregaDados(true), whose background task opens the dropdown
        // when done. view.performClick runs for every action delivered here, not only ACTION_UP.
        spnFormPag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            carregaDados(true);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                    }
                    view.performClick();
                } catch (Exception e) {
                    LogTrace.logCatch(mActivity, getClass(), e);
                }
                return true;
            }
        });
        mArrFormasPagamento = new ArrayList<>();
        mArrOls = new ArrayList<>();

        mAdapterCarrinho = new AdapterCarrinho(FragmentCarrinho.this);
        mAdapterFormPag = new AdapterFormPag(mActivity, mArrFormasPagamento);
        mAdapterOL = new AdapterOL(mActivity, mArrOls);
        lstCarrinho.setAdapter(mAdapterCarrinho);
        spnFormPag.setAdapter(mAdapterFormPag);
        spnOL.setAdapter(mAdapterOL);

        // Each edit copies the trimmed text into the cart. setText in carregaDadosSelecionados
        // also fires this watcher, writing the same value back.
        edtObservacao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mCarrinho.setObservacao(edtObservacao.getText().toString().trim());
            }
        });


        // With an OL chosen, the product's stock state decides the action: insufficient stock
        // offers to cap the quantity, zero stock offers removal, and otherwise the detail editor
        // opens. Without an OL the editor always opens.
        lstCarrinho.setOnItemClickListener((parent, view, position, id) -> {
            try {
                Produto produto = mCarrinho.get(position);
                if (mCarrinho.getOL() != null) {
                    if (produto.getStatusEstoque() != null && produto.getStatusEstoque() == Produto.ValidaEstoque.ESTOQUE_INSUFICIENTE) {
                        Alerta.show(mActivity, "Alterar Quantidade", "Deseja alterar a quantidade do produto para a quantidade disponível em estoque ?" , "Sim", (dialog, which) -> {
                            // Example: 10 units added with 4 in stock sets the quantity to 4 and
                            // clears the status, so the next tap opens the editor.
                            produto.setQuantidadeAdicionada(produto.getEstoque().getQuantidade());
                            produto.setStatusEstoque(null);
                            mAdapterCarrinho.notifyDataSetChanged();
                            atualizaInfoValores();
                        });
                    } else if (produto.getEstoque().getQuantidade() == 0) {
                        Alerta.show(mActivity, "Produto sem estoque" , "O produto não tem disponibilidade de estoque, deseja deletar do pedido ?" , "Sim", (dialog, which) -> {
                            // Removal is guarded by has, so a product already gone from the cart
                            // is skipped, while the list and totals are still redrawn.
                            if (Support.Carrinho.has(produto)) {
                                Support.Carrinho.remove(produto);
                            }
                            mAdapterCarrinho.notifyDataSetChanged();
                            atualizaInfoValores();
                        });
                    } else {
                        // edit -- quando selecione um produto abre uma janela para editar o produto
                        FragmentProdutoDetalhe fragmentProdutoDetalhe = new FragmentProdutoDetalhe();
                        fragmentProdutoDetalhe.setProduto(produto);
                        fragmentProdutoDetalhe.show(FragmentCarrinho.this);
                    }
                } else {
                    // edit -- quando selecione um produto abre uma janela para editar o produto
                    FragmentProdutoDetalhe fragmentProdutoDetalhe = new FragmentProdutoDetalhe();
                    fragmentProdutoDetalhe.setProduto(produto);
                    fragmentProdutoDetalhe.show(FragmentCarrinho.this);
                }
            } catch (Exception e) {
                LogTrace.logCatch(getActivity(), getClass(), e , true);
            }
        });

        spnFormPag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The placeholder at index 0 (code 0) is stored in the cart like any real option
                // when it is the selected item.
                mCarrinho.setFormaPagamento(mArrFormasPagamento.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnOL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Selecting an OL stores it and reloads stock for every cart product using that
                // OL's code. The code-0 placeholder also triggers a lookup with 0.
                mCarrinho.setOL(mArrOls.get(i));
                atualizaEstoque(mArrOls.get(i).getCodigo());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The IVA label is hidden here, although atualizaInfoValores keeps setting its text.
        lblTotalIva.setVisibility(View.GONE);
        setHasOptionsMenu(true);

        // On mobile the detail panel starts collapsed and btnExiber toggles it.
        if (Support.isMobile()){
            btnExiber.setVisibility(View.VISIBLE);
            lnlExibir.setVisibility(View.GONE);
        }
    }

    /**
     * With true, payment methods are reloaded asynchronously, so carregaDadosSelecionados here
     * matches against the list as it was before that load finishes.
     */
    private void carregaDados(boolean isLoadBanco) {
        if(isLoadBanco)
        {
            atualizaInfoValores();
            obtemDadosBanco();
            carregaDadosSelecionados();
        }else{
            atualizaInfoValores();
            carregaDadosSelecionados();
        }
    }


    /**
     * Fills the item count and total, the minimum-order line and the average discount. The minimum
     * counts as reached when the total is equal to or greater than it, e.g. a total of 500 against
     * a minimum of 500 gets "(Atingido)".
     */
    public void atualizaInfoValores() {
        int quantidade = mCarrinho.size();
        String total = Support.formataMoeda(mCarrinho.getValorTotal());
        lblTotal.setText(quantidade + " Item(s)" + "   -   " + "Total: " + total);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Valor Mínimo ");
        stringBuilder.append(Support.formataMoeda(Support.Loja.getValorMinimo()));
        if(mCarrinho.getValorTotal() >= Support.Loja.getValorMinimo()) stringBuilder.append(" (Atingido)");
        lblValorMinimo.setText(stringBuilder.toString());
        String ivaTotal = Support.getMaisST((mCarrinho.getValorIvaTotal()));
        lblTotalIva.setText(ivaTotal);

        Double mediaDesconto = Double.valueOf(0);
        List<Produto> produtos = mCarrinho.get();
        // Sums each product's selected progressive discount, so every product needs a selected
        // progressive entry or this throws.
        for (int i=0; i< produtos.size(); i++){
            mediaDesconto += produtos.get(i).getProgressivaSelecionada().getDesconto();
        }
        DecimalFormat df = new DecimalFormat("0.00");
        // Plain mean over products, not weighted by quantity or value: discounts 10, 5 and 0 give
        // 15 / 3 = 5.00%. An empty cart skips the division and shows 0.00%.
        if (!produtos.isEmpty()) mediaDesconto /= produtos.size();
        String descontoMedia = df.format(mediaDesconto) + "%";
        lblDesc.setText(String.format("%1$s Desc. Médio" , descontoMedia));
    }

    /**
     * An empty cart alerts and returns before any connection is opened. toPedido builds and
     * validates the order. If stock is invalid, the list and totals are redrawn and nothing is
     * written. Any exception is logged without a user alert and rethrown as a generic Exception
     * for the caller to log. The finally block closes the connection on every path.
     */
    private void salvarPedido() throws Exception {
        SQLiteDatabase connection = null;
        try {
            if (mCarrinho.size() == 0) {
                Alerta.show(mActivity, "Carrinho", "Nenhum produto encontrado");
                return;
            }
            connection = SQLiteDataBaseHelper.openDB(mActivity);
            DAPedido pedidoDAO = new DAPedido(connection);
            final ResultadoSalvarPedido resultadoSalvarPedido = mCarrinho.toPedido();
            Pedido pedido = resultadoSalvarPedido.getPedido();
            if (!resultadoSalvarPedido.isValido()) {
                Alerta.show(mActivity, "Carrinho", "Estoque inválido");
                atualizaListCarrinho(resultadoSalvarPedido);
                atualizaInfoValores();
                return;
            }
            pedidoDAO.insert(pedido);
            // The cart is cleared only after insert returns, so a failed insert leaves the cart
            // intact for another try.
            mCarrinho.clear();
            mActivity.abreTela(R.string.pedidos , false);
            Alerta.show(mActivity, "Pedido", "Pedido salvo com sucesso!!!");
            Support.logTempoMetodo("Salva pedido carrinho");
        } catch (Exception ex) {
            LogTrace.logCatch(mActivity, getClass(), ex, false);
            throw new Exception("Ocorreu um erro ao tentar salvar pedido");
        } finally {
            SQLiteDataBaseHelper.closeDB(connection);
        }

    }

    private void atualizaListCarrinho(ResultadoSalvarPedido resultadoSalvarPedido) {
        // Only redraws the rows from the shared cart; the argument is not read.
        mAdapterCarrinho.notifyDataSetChanged();
    }

    /**
     * Runs on the calling thread and lets exceptions propagate, which onActivityCreated logs. With
     * no OLs only a message entry remains. With several, a placeholder goes first so the user must
     * choose. With exactly one, it is stored in the cart directly and no placeholder is added.
     */
    public void obtemDadosBancoOL() throws Exception {
        SQLiteDatabase connection = null;
        try {
            connection = SQLiteDataBaseHelper.openDB(mActivity);
            DAOL daol= new DAOL(connection);
            Filtro  filtro = new Filtro().setDistribuidora(Support.Distribuidora).setLoja(Support.Loja).setCliente(Support.Cliente);
            mArrOls.clear();
            mArrOls.addAll(daol.select(filtro));
            if (mArrOls.size() == 0) {
                mArrOls.add(0, new OL(0, "Nenhum operador logístico encontrado para este pedido!!!"));
            } else if (mArrOls.size() > 1) {
                mArrOls.add(0, new OL(0, "Selecione um operador logístico..."));
            } else if (mArrOls.size() == 1) {
                mCarrinho.setOL(mArrOls.get(0));
            }
            mAdapterOL.notifyDataSetChanged();

        }finally{
            SQLiteDataBaseHelper.closeDB(connection);
        }
    }

    public void obtemDadosBanco() {
        // Runs on the thread pool, with a non-cancelable progress dialog shown in onPreExecute and
        // dismissed in onPostExecute.
        new AsyncTask<Void, Void, Boolean>() {

            ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(mActivity);
                progressDialog.setTitle("Aguarde");
                progressDialog.setMessage("Atualizando Formas de pagamento...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                SQLiteDatabase connection = null;
                try {
                    // Waits one second before querying, so the dialog is shown at least that long.
                    Thread.sleep(1000);
                    connection = SQLiteDataBaseHelper.openDB(mActivity);
                    DAFormaPagamento daFormaPagamento = new DAFormaPagamento(connection);
                    // The current cart total is passed to the query and compared with the store
                    // minimum below, so options depend on the value at the moment of the touch.
                    double valorPedido = mCarrinho.getValorTotal();
                    Filtro filtro = new Filtro();
                    filtro.setDistribuidora(Support.Distribuidora);
                    filtro.setLoja(Support.Loja);
                    filtro.setCliente(Support.Cliente);
                    mArrFormasPagamento.clear();
                    mArrFormasPagamento.addAll(daFormaPagamento.select(filtro, valorPedido));
                    // If the total is below the store minimum, or the query returned nothing, any
                    // rows are discarded and only a message entry remains: minimum 500 with total
                    // 300 gives just the message. Several results get a placeholder first, and a
                    // single result is stored in the cart directly.
                    if (Support.Loja.getValorMinimo() > valorPedido || mArrFormasPagamento.size() == 0) {
                        mArrFormasPagamento.clear();
                        mArrFormasPagamento.add(0, new FormaPagamento(0, "Nenhuma forma de pagamento encontrada para este valor de pedido!!!"));
                    } else if (mArrFormasPagamento.size() > 1) {
                        mArrFormasPagamento.add(0, new FormaPagamento(0, "Selecione uma forma de pagamento..."));
                    } else if (mArrFormasPagamento.size() == 1) {
                        mCarrinho.setFormaPagamento(mArrFormasPagamento.get(0));
                    }
                    // true tells onPostExecute the list was rebuilt. false, after a logged
                    // exception, leaves the dropdown closed.
                    return true;
                } catch (Exception e) {
                    LogTrace.logCatch(mActivity, getClass(), e);
                    return false;
                }finally {
                    SQLiteDataBaseHelper.closeDB(connection);
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                try {
                    // The dialog is always dismissed; the dropdown is opened only when loading
                    // succeeded. performClick reopens the spinner, whose own touch handling is
                    // consumed by the listener.
                    progressDialog.dismiss();
                    if(aBoolean){
                        spnFormPag.performClick();
                        mAdapterFormPag.notifyDataSetChanged();
                        mAdapterOL.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    LogTrace.logCatch(mActivity, getClass(), e);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each lookup stops at the first entry whose code matches the cart's choice. With no match,
     * pos ends at the list size. setSelection with false changes the position without animation.
     */
    private void carregaDadosSelecionados() {
        if (mCarrinho.getFormaPagamento() != null) {
            int pos = 0;
            while (pos < mArrFormasPagamento.size()) {
                if (mArrFormasPagamento.get(pos).getCodigo() == mCarrinho.getFormaPagamento().getCodigo()) {
                    break;
                } else {
                    pos++;
                }
            }
            spnFormPag.setSelection(pos, false);
        }
        if (mCarrinho.getOL() != null) {
            int pos = 0;
            for (OL ol : mArrOls) {
                if (ol.getCodigo() == mCarrinho.getOL().getCodigo()) {
                    break;
                } else {
                    pos++;
                }
            }
            spnOL.setSelection(pos, false);
        }
        // An empty cart observation leaves the text field as it is instead of clearing it.
        if (!mCarrinho.getObservacao().isEmpty()) {
            edtObservacao.setText(mCarrinho.getObservacao());
        }
    }

    /**
     * For every cart product, reads stock by store code, OL code and product code, then recomputes
     * the product's stock status used by the item click handler. An exception is only printed, so
     * products processed before the failure keep new stock and later ones keep their old stock.
     */
    private void atualizaEstoque(int codOl) {
        SQLiteDatabase connection = null;
        try {
            connection = SQLiteDataBaseHelper.openDB(getActivity());
            DAEstoque daEstoque = new DAEstoque(connection);
            for (Produto produto : getProdutosCarrinho()) {
                produto.setEstoque(daEstoque.select(Support.Loja.getCodigo(), codOl, produto.getCodigo(), 1));
                produto.atualizaEstoqueStatus();
            }
            mAdapterCarrinho.notifyDataSetChanged();
        } catch (Exception e) {
            System.out.println(e);
        } finally {
            SQLiteDataBaseHelper.closeDB(connection);
        }
    }


    @OnClick(R.id.btnContinuarComprando)
    public void btnContinuarComprando() {
        try {
            mActivity.abreTela(R.string.produtos, false);
        } catch (Exception e) {
            LogTrace.logCatch(getActivity(), getClass(), e , true);
        }
    }

    @OnClick(R.id.btnLimpaCarrinho)
    public void btnLimpaCarrinho() {
        // Only on confirmation: empties the shared cart, redraws the rows and resets the payment
        // spinner to its placeholder. The selected OL stays in the cart.
        mDialogPro = Alerta.show(mActivity, "Limpar Carrinho", "Deseja realmente limpar seu carrinho ?", "Limpar", (dialog, which) -> {
                    try {
                        mCarrinho.clear();
                        mAdapterCarrinho.notifyDataSetChanged();
                        resetaSpinnerFormaPagamento();
                    } catch (Exception e) {
                        LogTrace.logCatch(getActivity(), getClass(), e , true);
                    }
                }
        );
    }

    @OnClick(R.id.btnSalvarPedido)
    public void btnSalvarPedido() {
        try {
            salvarPedido();
        } catch (Exception e) {
            LogTrace.logCatch(getActivity(), getClass(), e , true);
        }
    }

    @OnClick(R.id.btnExiber)
    public void btnExiber() {

        if (lnlExibir.getVisibility() == View.GONE)
        {
            btnExiber.setText("Fechar Detalhe");
            lnlExibir.setVisibility(View.VISIBLE);
        }else {
            btnExiber.setText("Exibir Detalhe");
            lnlExibir.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            if (id == R.id.action_salvar_pedido) {
                salvarPedido();
            }
        }catch (Exception error){
            LogTrace.logCatch(getActivity(), getClass(), error, true);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the list held by the shared cart; atualizaEstoque iterates it to refresh stock.
     */
    public List<Produto> getProdutosCarrinho()
    {
        return Support.Carrinho.get();
    }
}
