/*
 * Models a sales order with its store, customer, payment method, logistics operator and products,
 * serialised by Gson under the annotated JSON names. Totals are recomputed from the products on
 * every call and cached in totalPedido. isValido leaves its reason in mensagemValidacao, and
 * getMensagemValidacao refreshes that reason before returning it. toJson prepares a copy of the
 * order for sending. atualizaEstoqueDisponivel loads each product's stock from the local SQLite
 * database and trims the list to what is in stock.
 */
package visao.com.br.legrand.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;

import visao.com.br.legrand.dao.DAEstoque;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.FormataData;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.Tipo;

public class Pedido {

	@SerializedName("PedidoTablet")
	private int id = 0;

	@SerializedName("IdMobile")
	private String idMobile;

	@SerializedName("PedidoOnline")
	private int pedidoOnline = 0;

	@SerializedName("FormaPagamento")
	private FormaPagamento formaPagamento;

	@SerializedName("Data")
	private Calendar data;

	@SerializedName("MensagemValidacao")
	private String mensagemValidacao;

	@SerializedName("Observacao")
	private String observacao;

	@SerializedName("Status")
	private Status status;

	@SerializedName("Tipo")
	private Tipo tipo;

	@SerializedName("Usuario")
	private Usuario usuario;

	@SerializedName("Loja")
	private Loja loja;

	@SerializedName("Cliente")
	private Cliente cliente;

	@SerializedName("Distribuidora")
	private Distribuidora distribuidora;

	@SerializedName("OperadorLogistico")
	private OL ol;

	@SerializedName("Produtos")
	private ArrayList<Produto> produtos = new ArrayList<Produto>();

	/**
	 * Written by both getValorTotal and getValorIvaTotal, so whichever ran last decides the value
	 * serialised as TotalPedido.
	 */
	@SerializedName("TotalPedido")
	private double totalPedido;

	public int getId(){
		return this.id;
	}
	public void setId(int id){
		this.id = id;
	}

	public String getidMobile(){
		return this.idMobile;
	}
	public void setidMobile(String idMobile){
		this.idMobile = idMobile;
	}

	public int getPedidoOnline(){
		return this.pedidoOnline;
	}

	public void setPedidoOnline(int pedidoOnline){
		this.pedidoOnline = pedidoOnline;
	}

	public FormaPagamento getFormaPagamento(){
		return this.formaPagamento;
	}

	public void setFormaPagamento(FormaPagamento formaPagamento){
		this.formaPagamento = formaPagamento;
	}

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public Loja getLoja() {
		return loja;
	}

	public void setLoja(Loja loja) {
		this.loja = loja;
	}

	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public Distribuidora getDistribuidora() {
		return distribuidora;
	}

	public void setDistribuidora(Distribuidora distribuidora) {
		this.distribuidora = distribuidora;
	}

	public OL getOl() {
		return ol;
	}

	public void setOl(OL ol) {
		this.ol = ol;
	}

	public ArrayList<Produto> getProdutos() {
		return produtos;
	}

	public void setProdutos(ArrayList<Produto> produtos) {
		this.produtos = produtos;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	/**
	 * Sums each product's selected-tier price times its quantity and caches the sum. Example:
	 * products at 10.00 x 3 and 5.00 x 2 give 40.00, and an empty list gives 0.00.
	 */
	public double getValorTotal(){
		totalPedido = 0.00;
		for (Produto produto: produtos ){
			totalPedido += produto.getValorTotal();
		}
		return totalPedido;
	}

	/**
	 * Runs the same loop over IVA totals and overwrites the cached plain total; toJson calls
	 * getValorTotal again to put the plain total back.
	 */
	public double getValorIvaTotal(){
		totalPedido = 0.00;
		for (Produto produto: produtos ){
			totalPedido += produto.getValorIvaTotal();
		}
		return totalPedido;
	}

	public int size() {
		return produtos.size();
	}

	/**
	 * Checks three things in order: the store minimum (skipped for KIT stores), then the payment
	 * method, then the logistics operator. The first failure sets the message and returns false,
	 * and loja must be set. Example: a total of 80.00 against a minimum of 100.00 fails at the
	 * first check even if no payment method was chosen.
	 */
	public boolean isValido(){
		mensagemValidacao =  "";
		// getValorTotal excludes IVA, which matches the message's wording about the value without
		// taxes.
		if (getValorTotal() < loja.getValorMinimo() && !loja.isKIT())
		{
			mensagemValidacao = "Valor mínimo " + loja.getNome() + " precisa ser de " + Support.formataMoeda(loja.getValorMinimo()) + " sem impostos!!!";
			return false;
		}
		if (formaPagamento == null || formaPagamento.getCodigo() == 0)
		{
			mensagemValidacao = "Selecione uma forma de pagamento!!!";
			return false;
		}
		else if ((ol == null) || (ol.getCodigo() == 0))
		{
			mensagemValidacao = "Selecione um operador logístico!!!";
			return false;
		}
		else
			return true;
	}

	public Calendar getData() {
		return data;
	}

	public String getDataString() {
		return String.format("%1$s", FormataData.get(data,FormataData.DiaMesAno));
	}
	
	public void setData(Calendar data) {
		this.data = data;
	}

	/**
	 * Re-runs the checks so the message reflects the current order, and the message is empty when
	 * the order passes.
	 */
	public String getMensagemValidacao() {
		isValido();
		return mensagemValidacao;
	}

	public Tipo getTipo() {
		return tipo;
	}

	public void setTipo(Tipo tipo) {
		this.tipo = tipo;
	}
	
/**
 * Recomputes the plain total first, then works on Support.clone(this). On that result it sets the
 * session user from Support.Usuario and nulls the store and product images before Gson serialises
 * it.
 */
public String toJson() throws Exception {
	
		this.getValorTotal();    
		
		Pedido pedido = Support.clone(this);
		pedido.setUsuario(Support.Usuario);
		pedido.getLoja().setImagem(null);
		for (Produto produto: pedido.getProdutos() ){
			produto.setImagem(null);
		}
		
		return new Gson().toJson(pedido);
	}

	/**
	 * Returns false at the first product whose stock was never loaded or whose added quantity
	 * exceeds its stock, such as stock 5 with quantity 6. Returns true for an empty list.
	 */
	public boolean estoqueValido(){
		for (Produto produto : new ArrayList<Produto>(this.produtos)) {
			if (produto.getEstoque() == null)
				return false;

			if (produto.getEstoque() != null && (produto.getQuantidadeAdicionada() > produto.getEstoque().getQuantidade()))
				return false;
		}
		return true;
	}

	/**
	 * Looks up stock by store, product and operator code for each product. Any exception in the
	 * lookup is swallowed and the product keeps the stock it already had. Products with null or
	 * zero stock are dropped. Quantities above the stock are lowered to it, so 12 requested with 8
	 * in stock becomes 8.
	 */
	public void atualizaEstoqueDisponivel(Context context) {
		ArrayList<Produto> produtosComDados = new ArrayList<>();
		for (int i=0;i<produtos.size();i++){
			Produto produto = produtos.get(i);
			try {
				SQLiteDatabase connection = SQLiteDataBaseHelper.openDB(context);
				DAEstoque daEstoque = new DAEstoque(connection);
				Estoque estoque = daEstoque.select(this.getLoja().getCodigo(),produto.getCodigo(),this.ol.getCodigo());
				produto.setEstoque(estoque);
			} catch (Exception e){
			}
			if ((produto.getEstoque() != null) && (produto.getEstoque().getQuantidade() != 0)) {
				if (produto.getQuantidadeAdicionada() > produto.getEstoque().getQuantidade())
					produto.setQuantidadeAdicionada(produto.getEstoque().getQuantidade());
				produtosComDados.add(produto);
			}
		}
		// Refills the existing list rather than assigning a new one, so callers holding the same
		// list see the trimmed contents.
		this.produtos.clear();
		this.produtos.addAll(produtosComDados);
	}

	/**
	 * get maps 1 to Enviado and every other integer, including unknown values, to Aberto.
	 */
	public enum Status {

		Aberto(0),
		Enviado(1);

		private int mValue;
		Status(int value) {
			this.mValue = value;
		}

		public static Status get(int id) {
			if (Enviado.getValue() == id)
				return Enviado;
			return Aberto;
		}

		public int getValue() {
			return mValue;
		}
	}

}
