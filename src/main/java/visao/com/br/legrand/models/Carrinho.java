/*
 * Keeps a cart of items of one Tipo, keyed by each item's getCodigo, together with a payment
 * method, an OL and a note. Items enter through add, addAll or set, are found and removed by code,
 * and have their value and IVA totals summed on demand. toPedido turns the cart into a new open
 * Pedido. It draws user, store, client and distributor from the global Support fields at the
 * moment it is called.
 */
package visao.com.br.legrand.models;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import visao.com.br.legrand.interfaces.ICarrinhoItem;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.Tipo;

public class Carrinho<T extends ICarrinhoItem> {
    private ArrayList<T> mItens;
    private FormaPagamento mFormaPagamento;
    private OL mOL;
    private String mObservacao;
    private Tipo mTipo;
    private String mobileId;

    public Carrinho(Tipo tipo){
        mItens = new ArrayList<>();
        mObservacao = "";
        mTipo = tipo;
        mobileId = "";
    }

    /**
     * Copies the given items as they are, so two entries with the same code both stay, unlike with
     * add and addAll.
     */
    public void set(ArrayList<T> itens) {
        mItens.clear();
        mItens.addAll(itens);
    }

    public void addAll(ArrayList<T> itens){
        for (T item: itens) {
            add(item);
        }
    }

    /**
     * Scans for an entry with the same code; index stops at its position, or reaches size when
     * none exists. E.g. with codes [1, 2], adding code 2 gives index 1 and replaces that entry in
     * place, while adding code 3 gives index 2 and appends.
     */
    public void add(T item) {
        int index = 0;
        for (T i : mItens) {
            if (i.getCodigo() == item.getCodigo()) {
                break;
            }
            index++;
        }

        if (index < mItens.size()) {
            mItens.set(index, item);
        } else {
            mItens.add(item);
        }
    }

    /**
     * Returns the stored entry whose code matches the argument, not the argument itself, or null
     * when none matches.
     */
    public T get(T item){
        for (T item1: mItens) {
            if (item1.getCodigo() == item.getCodigo()){
                return item1;
            }
        }

        return null;
    }

    public T get(int posicao) {
        return mItens.get(posicao);
    }

    /**
     * Hands out the live internal list, so changes made through it alter the cart.
     */
    public ArrayList<T> get() {
        return mItens;
    }

    public void remove(T item) {
        T itemCarrinho = get(item);

        if (itemCarrinho != null) {
            mItens.remove(itemCarrinho);
        }
    }

    public boolean has(T item) {
        return get(item) != null;
    }

    public int size() {
        return mItens.size();
    }


    /**
     * Tipo and mobileId are kept.
     */
    public void clear() {
        mItens.clear();
        mFormaPagamento = null;
        mOL = null;
        mObservacao = "";
    }

    public double getValorTotal(){
        double valorTotal = 0;
        for (T item : mItens) {
            valorTotal += item.getValorTotal();
        }

        return valorTotal;
    }

    public double getValorIvaTotal() {
        double valorTotal = 0;
        for (T item : mItens) {
            valorTotal += item.getValorIvaTotal();
        }

        return valorTotal;
    }

    public FormaPagamento getFormaPagamento() {
        return mFormaPagamento;
    }

    public void setFormaPagamento(FormaPagamento formaPagamento) {
        this.mFormaPagamento = formaPagamento;
    }

    public OL getOL() {
        return mOL;
    }

    public void setOL(OL ol) {
        this.mOL = ol;
    }

    public String getObservacao() {
        return mObservacao;
    }

    public void setObservacao(String observacao) {
        this.mObservacao = observacao;
    }

    public Tipo getTipo() {
        return mTipo;
    }

    /**
     * The id is the current time as 14 digits followed by the user code; a null Support.Usuario
     * makes this throw. Only a Produto cart passes its items into the order, as the same list
     * object.
     */
    public ResultadoSalvarPedido toPedido(){
        Date agora = new Date();
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
        Pedido pedido = new Pedido();
        pedido.setidMobile(sd.format(agora) + Support.Usuario.getCodigo());
        pedido.setPedidoOnline(0);
        pedido.setStatus(Pedido.Status.Aberto);
        pedido.setObservacao(mObservacao);
        pedido.setFormaPagamento(mFormaPagamento);
        pedido.setOl(mOL);

        pedido.setUsuario(Support.Usuario);
        pedido.setLoja(Support.Loja);
        pedido.setCliente(Support.Cliente);
        pedido.setDistribuidora(Support.Distribuidora);
        pedido.setTipo(mTipo);

        if(mTipo == Tipo.Produto){
            pedido.setProdutos( (ArrayList) mItens);
        }

        Log.i("Pedido",pedido.getidMobile());

        return new ResultadoSalvarPedido(pedido,true);
    }

    public String getMobileId() {
        return mobileId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }
}
