/*
 * Shows a dialog where one product's quantity and discount are edited, and adds the product to the
 * cart (Support.Carrinho) or removes it. The caller first calls setProduto, then the show overload
 * for the screen that opens it, either the product list or the cart. onCreateDialog loads the
 * values, recalculates and wires the listeners. Each later edit leads to atualizaValores, which
 * posts a recalculation to mHandler. That recalculation reads the quantity and discount fields,
 * may change the selected Progressiva, stores the quantity in mProduto, applies the discount,
 * redraws the labels and notifies the opening screen. mFragmentProdutos decides which screen is
 * refreshed: when it is null, mFragmentCarrinho is used.
 */
package visao.com.br.legrand.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.ArrayList;

import ru.kolotnev.formattedittext.CurrencyEditText;
import ru.kolotnev.formattedittext.DecimalEditText;

import visao.com.br.legrand.R;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.adapters.AdapterProgressiva;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.models.Progressiva;
import visao.com.br.legrand.support.utils.Alerta;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.ui.produtos.ProdutosFragment;

public class FragmentProdutoDetalhe extends DialogFragment {

        //region Declaracoes
        @BindView(R.id.imgProduto)
        protected ImageView imgProduto;
        @BindView(R.id.edtPreco)
        protected CurrencyEditText edtPreco;
        /**
         * The discount field is bound to the view with id edtPreco2. atualizaValores and
         * calcDesconto both read its text as a number with two implied decimal places.
         */
        @BindView(R.id.edtPreco2)
        protected DecimalEditText edtDesconto;
        @BindView(R.id.edtQuantidade)
        protected EditText edtQuantidade;
        @BindView(R.id.btnMenos)
        protected Button btnMenos;
        @BindView(R.id.btnMais)
        protected Button btnMais;
        @BindView(R.id.lblTotal)
        protected TextView lblTotal;
        @BindView(R.id.lblNomeProduto)
        protected TextView lblNomeProduto;
        @BindView(R.id.lblCodigo)
        protected TextView lblCodigo;
        @BindView(R.id.lblPF)
        protected TextView lblPF;
        @BindView(R.id.lblBarra)
        protected TextView lblBarra;
        @BindView(R.id.lblPMC)
        protected TextView lblPMC;
        @BindView(R.id.lblCxPadrao)
        protected TextView lblCxPadrao;
        @BindView(R.id.btnDelete)
        protected ImageView btnDelete;
        @BindView(R.id.lblPreco)
        protected TextView lblPreco;
        @BindView(R.id.checkboxCaixaPadrao)
        protected CheckBox checkboxCaixaPadrao;
        @BindView(R.id.lvProgressiva)
        protected ListView lvProgressiva;

        /**
         * A new adapter is created on every call to atualizaProgressivaAdapter, and calcDesconto
         * notifies whichever one is current.
         */
        public AdapterProgressiva mAdapterProgressiva;

        private ActivityPrincipal mActivity;
        private View mView;
        /**
         * Only one of this field and mFragmentCarrinho is set, by the show overload used. Every
         * null check in this class tests this field and otherwise uses mFragmentCarrinho.
         */
        private ProdutosFragment mFragmentProdutos;
        private FragmentCarrinho mFragmentCarrinho;
        private AlertDialog mAlertDialog;
        /**
         * Set by setProduto. carregaValoresIniciais replaces it with the cart's instance when the
         * cart already holds the product.
         */
        private Produto mProduto;
        //endregion


        @Override
        public @NonNull
        Dialog onCreateDialog(Bundle savedInstanceState) {

                try {
                        mActivity = (ActivityPrincipal) getActivity();
                        mView = View.inflate(mActivity, R.layout.fragment_produto_detalhe_comissao, null);
                        ButterKnife.bind(this, mView);

                        // The order matters. carregaValoresIniciais may swap mProduto and fills
                        // the quantity field, and atualizaValores reads that field afterwards. The
                        // listeners are attached only after the first values are in place.
                        inicializaControles();
                        carregaValoresIniciais();
                        atualizaValores();
                        configuraListeners();
                        atualizaProgressivaAdapter();

                        mAlertDialog = configAlertDialog();
                        // The size adjustment from Support.ajustaAlertDialog runs only when
                        // Support.isMobile is true, once the dialog is on screen.
                        mAlertDialog.setOnShowListener(dialog -> {
                                if (Support.isMobile())
                                        Support.ajustaAlertDialog(mAlertDialog);
                        });
                        // DialogFragment implements DialogInterface.OnDismissListener, so
                        // dismissing the AlertDialog runs this fragment's onDismiss.
                        mAlertDialog.setOnDismissListener(this);
                } catch (Exception e) {
                        LogTrace.logCatch(mActivity, getClass(), e);
                }
                return mAlertDialog;
        }

        /**
         * Bound to the Looper of the thread that creates the fragment. Work posted here runs after
         * the current message, in the order it was posted, which the Adicionar button relies on.
         */
        @SuppressWarnings("FieldCanBeLocal")
        private Handler mHandler = new Handler();

        private void inicializaControles() {
                // Runs when the discount field gains focus and when it loses it.
                edtDesconto.setOnFocusChangeListener((v, hasFocus) -> atualizaValores());

                try {
                        if (mProduto.getImagem() != null)
                                imgProduto.setImageBitmap(mProduto.getImagem());
                } catch (Exception e) {
                        LogTrace.logCatch(mActivity, getClass(), e);
                }
        }

        @SuppressLint("SetTextI18n")
        private void carregaValoresIniciais() {
                // A product already in the cart is edited through the cart's instance and can be
                // deleted. Otherwise it starts from its initial Progressiva with quantity 0.
                if (Support.Carrinho.has(mProduto)) {
                        mProduto = Support.Carrinho.get(mProduto);
                        btnDelete.setVisibility(View.VISIBLE);
                } else {
                        mProduto.setProgressivaSelecionada(mProduto.getProgressivaInicial());
                        mProduto.setQuantidadeAdicionada(0);
                        btnDelete.setVisibility(View.GONE);
                }
                edtQuantidade.setText(mProduto.getQuantidadeAdicionada() + "");
                edtPreco.setText(Support.formataMoeda(mProduto.getValorASerVendido()));
        }

        private void atualizaValores() {
                // Posting delays the work until the pending UI events have run, so text set just
                // before the call is what gets read.
                mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                                try {
                                        // Non-numeric text throws NumberFormatException, which the
                                        // catch below logs, and the recalculation stops.
                                        final int quantidade = getQuantidadeInt();
                                        // Strips "R", "$", "," and "." and divides by 100, so two
                                        // decimal digits are assumed: "12,50" becomes 1250, then
                                        // 12.5. An empty field counts as 0.
                                        final String textoDesconto = edtDesconto.getText().toString().replaceAll("[R$,.]", "");
                                        final double desconto = textoDesconto.trim().isEmpty() ? 0 : Double.parseDouble(textoDesconto) / 100;

                                        // If the typed discount is below any Progressiva's
                                        // discount, the selection is recomputed from the quantity,
                                        // once. For example, with discounts 5 and 10, a typed 7
                                        // triggers it. The current selection is kept only when the
                                        // typed value is at least every listed discount.
                                        for (Progressiva progressiva : mProduto.getProgressivas()) {
                                                if (desconto < progressiva.getDesconto()) {
                                                        trocaProgressivaSelecionada(quantidade);
                                                        break;
                                                }
                                        }

                                        // Rebuilt so the list reflects a selection that may just
                                        // have changed.
                                        atualizaProgressivaAdapter();

                                        mProduto.setQuantidadeAdicionada(quantidade);
                                        mProduto.atualizaEstoqueStatus();

                                        // calcDesconto may change the selected price and
                                        // mProduto's selling value, and atualizaView then draws
                                        // from those. Swapping the two calls would show stale
                                        // prices.
                                        calcDesconto();
                                        atualizaView();
                                } catch (Exception e) {
                                        LogTrace.logCatch(mActivity, getClass(), e);
                                }
                        }
                });
        }

        private void configuraListeners() {
                // An empty field counts as 0, the same rule getQuantidadeInt applies.
                btnMais.setOnClickListener(v -> {
                        int quantidade = addCaixaPadrao(
                                Integer.parseInt(edtQuantidade.getText().toString().isEmpty() ? "0" : edtQuantidade.getText().toString()));

                        edtQuantidade.setText(String.valueOf(quantidade));
                        atualizaValores();
                });
                btnMenos.setOnClickListener(v -> {
                        int quantidade = removeCaixaPadrao(getQuantidadeInt());

                        edtQuantidade.setText(String.valueOf(quantidade));
                        atualizaValores();
                });
                // Tapping the quantity field moves the cursor to the end of its text.
                edtQuantidade.setOnClickListener(v -> edtQuantidade.setSelection(edtQuantidade.getText().length(), edtQuantidade.getText().length()));
                btnDelete.setOnClickListener(v -> Alerta.show(mActivity, "Deletar Produto", "Deseja realmente deletar o produto\n" + mProduto.getNome(),
                        "Deletar", (dialog, which) -> {
                                // Acts only if the cart holds the product. The opening screen is
                                // refreshed before the selection is reset and the dialog closes.
                                if (Support.Carrinho.has(mProduto)) {
                                        Support.Carrinho.remove(mProduto);

                                        atualizaTelaDeOrigem();

                                        mProduto.setProgressivaSelecionada(mProduto.getProgressivaInicial());
                                        mAlertDialog.dismiss();
                                }
                        })
                );

                // Tapping outside the fields hides the keyboard for both fields and recalculates.
                mView.setOnClickListener(v -> {
                        Support.hideKeyBoard(mActivity, edtPreco, 0);
                        Support.hideKeyBoard(mActivity, edtQuantidade, 0);

                        atualizaValores();
                });

                edtPreco.setImeActionLabel("OK", EditorInfo.IME_ACTION_DONE);
                // DONE and NEXT recalculate and return false, so the keyboard's own handling still
                // runs. Every other action returns true and is consumed.
                edtPreco.setOnEditorActionListener((v, actionId, event) -> {
                        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                                atualizaValores();
                                return false;
                        }
                        return true;
                });

                // Only DONE recalculates here, and other actions are consumed.
                edtQuantidade.setOnEditorActionListener((v, actionId, event) -> {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                                atualizaValores();
                                return false;
                        }
                        return true;
                });

                // Sets the flag that addCaixaPadrao and removeCaixaPadrao read to choose between
                // stepping by whole boxes and stepping by one.
                checkboxCaixaPadrao.setOnCheckedChangeListener((buttonView, isChecked) -> mProduto.setCaixaPadrao(isChecked));
        }

        public void atualizaProgressivaAdapter() {
                // The callback copies mProduto's stored quantity into the field before
                // recalculating, because atualizaValores takes the quantity from the field, not
                // from mProduto.
                mAdapterProgressiva = new AdapterProgressiva(getActivity(), mProduto, () -> {
                        edtQuantidade.setText(String.valueOf(mProduto.getQuantidadeAdicionada()));
                        atualizaValores();
                });

                lvProgressiva.setAdapter(mAdapterProgressiva);
                // Both calls remove the list's separators.
                lvProgressiva.setDivider(null);
                lvProgressiva.setDividerHeight(0);
        }

        private AlertDialog configAlertDialog() {
                return new AlertDialog.Builder(mActivity)
                        .setIcon(null)
                        .setView(mView)
                        .setNegativeButton("Fechar", null)
                        .setPositiveButton("Adicionar", (dialog, which) -> {
                                // atualizaValores only posts, so the rest is posted after it and
                                // reads the quantity this recalculation stores.
                                atualizaValores();
                                mHandler.post(() -> {
                                        int quantidade = mProduto.getQuantidadeAdicionada();
                                        if (quantidade > 0) {
                                                // Opened from the product list: the product is added to
                                                // the cart. Opened from the cart: it is already there,
                                                // and only the screen is refreshed.
                                                if (mFragmentProdutos != null)
                                                        Support.Carrinho.add(mProduto);
                                                atualizaTelaDeOrigem();
                                        } else {
                                                // A zero quantity removes the product from the cart if it
                                                // is there, and refreshes the screen that opened the dialog.
                                                if (Support.Carrinho.has(mProduto)) {
                                                        Support.Carrinho.remove(mProduto);
                                                        atualizaTelaDeOrigem();
                                                }
                                        }
                                });
                        })
                        .create();
        }

        /**
         * After the cart changes, refreshes the screen that opened the dialog: the product list's
         * rows and totals, or the cart's payment terms, which depend on the order value.
         */
        private void atualizaTelaDeOrigem() {
                if (mFragmentProdutos != null) {
                        mFragmentProdutos.updateLista();
                } else {
                        mFragmentCarrinho.resetaSpinnerFormaPagamento();
                }
        }

        /**
         * Every entry whose quantity is at or below the given amount is selected in turn, so the
         * last match in list order wins. For example, with thresholds 1, 10 and 50, an amount of
         * 12 selects 1, then 10, and keeps 10. If nothing matches, the selection is unchanged.
         */
        private void trocaProgressivaSelecionada(int quantidadeAdicionada) {
                for (int i = 0; i < mProduto.getProgressivas().size(); i++) {
                        if (quantidadeAdicionada >= mProduto.getProgressivas().get(i).getQuantidade()) {
                                mProduto.setProgressivaSelecionada(mProduto.getProgressivas().get(i));
                        }
                }
        }

        /**
         * Rounds up to the next whole box. With a box of 12: 5 becomes 12, 15 gets 12 - 3 = 9
         * added to become 24, and 12 gets 12 - 0 = 12 added to become 24. Without box mode it adds
         * 1.
         */
        private int addCaixaPadrao(int quantidadeAtual) {
                if (mProduto.isCaixaPadrao()) {
                        if (quantidadeAtual < mProduto.getCaixaPadrao()) {
                                quantidadeAtual = mProduto.getCaixaPadrao();
                        } else if (quantidadeAtual >= mProduto.getCaixaPadrao()) {
                                int count = mProduto.getCaixaPadrao() - quantidadeAtual % mProduto.getCaixaPadrao();

                                if (count == 0)
                                        quantidadeAtual += mProduto.getCaixaPadrao();
                                else
                                        quantidadeAtual += count;
                        }
                } else {
                        quantidadeAtual++;
                }
                return quantidadeAtual;
        }

        /**
         * Quantities of 0 or less come back unchanged. With a box of 12: 30 drops by 30 % 12 = 6
         * to 24, 24 drops a full box to 12, and anything up to 12 becomes 0. Without box mode it
         * subtracts 1.
         */
        private int removeCaixaPadrao(int quantidadeAtual) {
                if (quantidadeAtual > 0) {
                        if (mProduto.isCaixaPadrao()) {
                                if (quantidadeAtual > mProduto.getCaixaPadrao()) {
                                        int count = quantidadeAtual % mProduto.getCaixaPadrao();

                                        if (count == 0)
                                                quantidadeAtual -= mProduto.getCaixaPadrao();
                                        else
                                                quantidadeAtual -= count;
                                } else if (quantidadeAtual <= mProduto.getCaixaPadrao()) {
                                        quantidadeAtual = 0;
                                }
                        } else {
                                quantidadeAtual--;
                        }
                }
                return quantidadeAtual;
        }

        /**
         * Reads the discount the same way atualizaValores does, and does nothing when the field is
         * empty. A zero or a value above the selection's descontoMaximo puts the field back to the
         * selected discount, the second case after an alert. Any other value that differs from the
         * selection is applied to the selected Progressiva object itself.
         */
        private void calcDesconto() {
                String textoDesconto = edtDesconto.getText().toString().replaceAll("[R$,.]", "");
                Progressiva progressivaSelecionada = mProduto.getProgressivaSelecionada();

                if (!textoDesconto.trim().isEmpty()) {
                        double desconto = Double.parseDouble(textoDesconto) / 100;

                        if (desconto == 0) {
                                // BigDecimal.valueOf takes the double's shortest decimal form, so
                                // a stored 0.1 shows as 0.10; ROUND_UP rounds any further digits
                                // away from zero.
                                edtDesconto.setValue(BigDecimal.valueOf(mProduto.getProgressivaSelecionada().getDesconto()).setScale(2, BigDecimal.ROUND_UP));
                        } else if (desconto > progressivaSelecionada.getDescontoMaximo()) {
                                Alerta.show(getActivity(), "Atenção", "Valor do desconto maior do que o da progressiva atual");
                                edtDesconto.setValue(BigDecimal.valueOf(mProduto.getProgressivaSelecionada().getDesconto()).setScale(2, BigDecimal.ROUND_UP));
                        } else {
                                ArrayList<Progressiva> progressivas = mProduto.getProgressivas();
                                boolean valorNaoExiste = true;

                                if (desconto != progressivaSelecionada.getDesconto()) {
                                        //Caso tiver mais de uma progressiva faz a verificação
                                        if (progressivas.size() > 1) {
                                                ArrayList<Double> descontos = new ArrayList<>();

                                                //Alimentando arraylist com descontos de todas as progressivas que já estão cadastradas.
                                                for (Progressiva p : progressivas) {
                                                        descontos.add(p.getDesconto());
                                                }

                                                //Verifica se o desconto existe nas progressivas
                                                if (descontos.contains(desconto)) {
                                                        valorNaoExiste = false;
                                                }

                                                //Caso passar na verificação continua o fluxo
                                                if (valorNaoExiste) {
                                                        progressivaSelecionada.setDesconto(desconto);
                                                        // The new price is PF less the discount percentage.
                                                        // With a PF of 100 and a discount of 12.5: 100 - 100
                                                        // × 0.125 = 87.5.
                                                        Double novoPreco = progressivaSelecionada.getPF() - progressivaSelecionada.getPF() * (desconto / 100);

                                                        progressivaSelecionada.setPor(novoPreco);
                                                        progressivaSelecionada.setValor(novoPreco);

                                                        progressivas = mProduto.getProgressivas();
                                                        // The entry is added only if the list has no element
                                                        // equal to it.
                                                        if (!progressivas.contains(progressivaSelecionada))
                                                                progressivas.add(progressivaSelecionada);

                                                        mProduto.setProgressivas(progressivas);
                                                        mProduto.setProgressivaSelecionada(progressivaSelecionada);
                                                        mProduto.setValorASerVendido(progressivaSelecionada.getValor());

                                                        mAdapterProgressiva.notifyDataSetChanged();
                                                }
                                        } else {
                                                // With a single Progressiva, the discount is applied
                                                // without the check for a duplicate discount.
                                                progressivaSelecionada.setDesconto(desconto);
                                                Double novoPreco = progressivaSelecionada.getPF() - progressivaSelecionada.getPF() * (desconto / 100);

                                                progressivaSelecionada.setPor(novoPreco);
                                                progressivaSelecionada.setValor(novoPreco);

                                                progressivas = mProduto.getProgressivas();
                                                if (!progressivas.contains(progressivaSelecionada))
                                                        progressivas.add(progressivaSelecionada);

                                                mProduto.setProgressivas(progressivas);
                                                mProduto.setProgressivaSelecionada(progressivaSelecionada);
                                                mProduto.setValorASerVendido(progressivaSelecionada.getValor());

                                                mAdapterProgressiva.notifyDataSetChanged();
                                        }

                                        // Also runs when the typed value matched another entry's
                                        // discount and was not applied, so the field then shows
                                        // the selected discount again.
                                        edtDesconto.setValue(BigDecimal.valueOf(mProduto.getProgressivaSelecionada().getDesconto()).setScale(2, BigDecimal.ROUND_UP));
                                }
                        }
                }
        }

        /**
         * Copies each field into a new Progressiva, but with travada always false. The model
         * passed to setProgressivaModelo is built from the copy as filled so far, before PF, PMC,
         * the discount limits, valor and the later fields are set.
         */
        private Progressiva clone(Progressiva progressivaSelecionada) {
                Progressiva progressiva = new Progressiva();

                progressiva.setId(progressivaSelecionada.getId());
                progressiva.setNome(progressivaSelecionada.getNome());
                progressiva.setCor(progressivaSelecionada.getCor());
                progressiva.setPor(progressivaSelecionada.getPor());
                progressiva.setIva(progressivaSelecionada.getIva());
                progressiva.setDesconto(progressivaSelecionada.getDesconto());
                progressiva.setQuantidade(progressivaSelecionada.getQuantidade());
                progressiva.setUF(progressivaSelecionada.getUF());
                progressiva.setFormalizacao(progressivaSelecionada.getFormalizacao());
                progressiva.setApontador(progressivaSelecionada.getApontador());
                progressiva.setProgressivaModelo(new Progressiva(progressiva));
                progressiva.setPrioridade(progressivaSelecionada.getPrioridade());
                progressiva.setOrdemModal(progressivaSelecionada.getOrdemModal());
                progressiva.setPontuar(progressivaSelecionada.getPontuar());
                progressiva.setTravada(false);
                progressiva.setPF(progressivaSelecionada.getPF());
                progressiva.setPMC(progressivaSelecionada.getPMC());
                progressiva.setDescontoMinimo(progressivaSelecionada.getDescontoMinimo());
                progressiva.setDescontoMaximo(progressivaSelecionada.getDescontoMaximo());
                progressiva.setValor(progressivaSelecionada.getValor());
                return progressiva;
        }

        public void show(FragmentManager fragmentManager) {
                // setProduto must run first. The dialog is registered under the class's simple
                // name as its tag.
                if (mProduto == null) {
                        throw new NullPointerException("Produto precisa ser setado");
                }
                super.show(fragmentManager, getClass().getSimpleName());
        }

        public void show(FragmentCarrinho fragmentCarrinho) {
                // Records the cart as the screen to refresh, then shows through that fragment's
                // FragmentManager.
                mFragmentCarrinho = fragmentCarrinho;
                show(fragmentCarrinho.getFragmentManager());
        }

        public void show(ProdutosFragment fragmentProdutos) {
                // Records the product list as the screen to refresh, then shows through that
                // fragment's FragmentManager.
                mFragmentProdutos = fragmentProdutos;
                show(fragmentProdutos.getFragmentManager());
        }

        private int getQuantidadeInt() {
                // An empty field gives 0, and non-numeric text throws NumberFormatException.
                return edtQuantidade.getText().toString().isEmpty() ? 0 : Integer.parseInt(edtQuantidade.getText().toString());
        }

        @SuppressLint("SetTextI18n")
        private void atualizaView() {
                // new BigDecimal(double) keeps the double's exact binary value, unlike the
                // BigDecimal.valueOf used for the discount field.
                edtPreco.setValue(new BigDecimal(mProduto.getValorASerVendido()));
                edtQuantidade.setText(String.format("%d", mProduto.getQuantidadeAdicionada()));

                lblNomeProduto.setText(mProduto.getNome() + " " + mProduto.getApresentacao());
                lblCodigo.setText(mProduto.getCodigo() + "");
                lblBarra.setText(mProduto.getBarra());
                lblPF.setText("PF: " + Support.formataMoeda(mProduto.getProgressivaSelecionada().getPF()));
                lblPMC.setText("PMC: " + Support.formataMoeda(mProduto.getProgressivaSelecionada().getPMC()));
                lblCxPadrao.setText("Caixa Padrão: " + mProduto.getCaixaPadrao());
                // The total is the unit price times the quantity. For example, 87.5 × 3 = 262.5.
                lblTotal.setText(Support.formataMoeda(mProduto.getValorASerVendido() * mProduto.getQuantidadeAdicionada()));
                lblPreco.setText("Preço " + Support.formataMoeda(mProduto.getValorASerVendido()));

                // Runs on every recalculation, with different calls from the ones
                // atualizaTelaDeOrigem makes after a cart change.
                if (mFragmentProdutos != null) {
                        mFragmentProdutos.atualizaLista();
                } else {
                        mFragmentCarrinho.atualizaInfoValores();
                }
        }

        public void setProduto(Produto produto) {
                // mProduto holds whatever cloneProduto returns, with the stock copied across from
                // produto. Adicionar adds mProduto to the cart, not the object passed in.
                mProduto = produto.cloneProduto(produto);
                mProduto.setEstoque(produto.getEstoque());
        }

        public Produto getProduto() {
                // May be the cart's own instance once carregaValoresIniciais has run.
                return mProduto;
        }
}
