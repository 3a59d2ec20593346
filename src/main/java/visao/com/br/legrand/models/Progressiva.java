/*
 * Describes one price tier of a product: a quantity threshold, De and Por prices, IVA, a discount
 * with minimum and maximum bounds, a sale value, and descriptive fields such as name, colour, UF
 * and pointer data. Produto reads Por and Iva for line totals, valor as the default sale price and
 * Quantidade for the minimum order quantity. Tiers are compared by Por when Produto picks its
 * initial one.
 */
package visao.com.br.legrand.models;

public class Progressiva implements Cloneable {

	private String Nome;
	private String Cor;
    /**
     * Numeric fields start at zero and Formalizacao, UF and Apontador start non-null. A tier from
     * the no-argument constructor therefore has zero prices, while Nome and Cor stay null.
     */
    private double De = 0.00;
    private double Por = 0.00;
    private double Iva = 0.00;
    private double Desconto = 0.00;
    private int Quantidade =0;
    private int Id;
    private String Formalizacao ="";
    private String UF ="";
    private String Apontador ="";
    private int SeqKit=0;
    private int SeqCond=0;
    private double PMC = 0.00;
    private double PF = 0.00;

    /**
     * These have no initializer and start at 0; valor becomes the product's sale price when the
     * tier is selected.
     */
    private double descontoMinimo;
    private double descontoMaximo;
    private double valor;

    private boolean travada;
    private boolean prioridade;
    private Progressiva progressivaModelo;

    /**
     * Defaults to 0 until set.
     */
    private int ordemModal = 0;

    private int Pontuar =0;

    public Progressiva(){

    }

    /**
     * Copies only Quantidade, Desconto, Por and Id. Every other field, including Iva, valor and
     * the discount bounds, keeps its default, so a product priced with this copy has an IVA total
     * of 0 and a sale value of 0.
     */
    public Progressiva(Progressiva p){
        this.Quantidade = p.getQuantidade();
        this.Desconto = p.getDesconto();
        this.Por = p.getPor();
		this.Id = p.getId();
    }

    public double getPMC() {
        return PMC;
    }

    public void setPMC(double PMC) {
        this.PMC = PMC;
    }

    public double getPF() {
        return PF;
    }

    public void setPF(double PF) {
        this.PF = PF;
    }

    public int getPontuar() {
        return Pontuar;
    }

    public void setPontuar(int pontuar) {
        Pontuar = pontuar;
    }

    public void setOrdemModal(int ordemModal){
        this.ordemModal = ordemModal;
    }

    public int getOrdemModal(){
        return ordemModal;
    }

	public boolean getPrioridade() {
		return prioridade;
	}

	public void setPrioridade(boolean prioridade) {
		this.prioridade = prioridade;
	}

	public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        this.Nome = nome;
    }

    public String getCor() {
        return Cor;
    }

    public void setCor(String cor) {
        this.Cor = cor;
    }

    public double getDe() {
        return De;
    }

    public void setDe(double de) {
        this.De = de;
    }

    public double getPor() {
        return Por;
    }

    public Progressiva getProgressivaModelo() {
        return progressivaModelo;
    }

    public void setProgressivaModelo(Progressiva progressivaModelo) {
        this.progressivaModelo = progressivaModelo;
    }

    public void setPor(double por) {
        this.Por = por;
    }

    public double getIva() {
        return Iva;
    }

    public void setIva(double iva) {
        this.Iva = iva;
    }

    public double getDesconto() {
        return Desconto;
    }

    public void setDesconto(double desconto) {
        this.Desconto = desconto;
    }

    public int getQuantidade() {
        return Quantidade;
    }

    public void setQuantidade(int quantidade) {
        this.Quantidade = quantidade;
    }

    public String getFormalizacao() {
        return Formalizacao;
    }

    public void setFormalizacao(String formalizacao) {
        this.Formalizacao = formalizacao;
    }

    public String getUF() {
        return UF;
    }

    public void setUF(String UF) {
        this.UF = UF;
    }

    public String getApontador() {
        return Apontador;
    }

    public void setApontador(String apontador) {
        this.Apontador = apontador;
    }

    public void setTravada(boolean travada) {
        this.travada = travada;
    }

    public double getDescontoMinimo() {
        return descontoMinimo;
    }

    public void setDescontoMinimo(double descontoMinimo) {
        this.descontoMinimo = descontoMinimo;
    }

    public double getDescontoMaximo() {
        return descontoMaximo;
    }

    public void setDescontoMaximo(double descontoMaximo) {
        this.descontoMaximo = descontoMaximo;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    /**
     * Stays protected and delegates to Object.clone, which copies field by field, so
     * progressivaModelo ends up referring to the same tier in the original and the copy.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
