/*
 * Holds a client's registration, contact, credit and blocking data as plain fields. Most members
 * are direct getters and setters. The two with logic are isFormalizado, which reads the
 * Formalizacao text, and the int overload of setDocumentacaoOk, which turns a numeric flag into
 * the boolean. Nothing here validates input or keeps the credit figures in step with each other.
 */
package visao.com.br.legrand.models;

import java.util.ArrayList;

public class Cliente {
    /**
     * Id and codigoCliente are separate values; neither setter touches the other.
     */
    private int Id;
    private int codigoCliente;
    private String CNPJ;
    /**
     * canal, compraMedicamento and CompraControlado are kept as raw ints; this class attaches no
     * meaning to their values.
     */
    private int canal;
    private  int compraMedicamento;
    private int CompraControlado;
    private String RazaoSocial;
    private String Email;
    private String Telefone;
    private String Endereco;
    private String Bairro;
    private String CEP;
    private String Cidade;
    private String UF;
    private String Formalizacao;
    /**
     * Credito, Utilizado and Saldo are each set on their own; no method here derives Saldo from
     * the other two.
     */
    private double Credito;
    private double Utilizado;
    private double Saldo;
    private int DuplicatasVencidas;
    /**
     * Boolean kept apart from the DuplicatasVencidas count; neither is derived from the other.
     */
    private boolean Duplicata3dias;
    /**
     * Stored as text exactly as given; no parsing or format check happens here.
     */
    private String DataUltimoPed;
    private boolean DocumentacaoOk;
    /**
     * Null until setDocumentos runs; the getter returns the stored list itself.
     */
    private ArrayList<Documento> Documentos;
    /**
     * Bloqueado, motivoBloqueado and tipoBloqueioId are independent fields; setting one leaves the
     * others untouched.
     */
    private boolean Bloqueado;
    private int porcCadastro;
    private String motivoBloqueado;
    private int tipoBloqueioId;

    public int getCanal() {
        return canal;
    }

    public void setCanal(int canal) {
        this.canal = canal;
    }

    /**
     * Boolean form of the setter; the int overload below maps a numeric flag onto the same field.
     */
    public void setDocumentacaoOk(boolean documentacaoOk) {
        DocumentacaoOk = documentacaoOk;
    }

    public int getCodigoCliente() {
        return codigoCliente;
    }

    public void setCodigoCliente(int codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    public int getCompraControlado() {
        return CompraControlado;
    }

    public void setCompraControlado(int compraControlado) {
        CompraControlado = compraControlado;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }

    public String getRazaoSocial() {
        return RazaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        RazaoSocial = razaoSocial;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getTelefone() {
        return Telefone;
    }

    public void setTelefone(String telefone) {
        Telefone = telefone;
    }

    public String getEndereco() {
        return Endereco;
    }

    public void setEndereco(String endereco) {
        Endereco = endereco;
    }

    public String getBairro() {
        return Bairro;
    }

    public void setBairro(String bairro) {
        Bairro = bairro;
    }

    public String getCEP() {
        return CEP;
    }

    public void setCEP(String CEP) {
        this.CEP = CEP;
    }

    public String getCidade() {
        return Cidade;
    }

    public void setCidade(String cidade) {
        Cidade = cidade;
    }

    public String getUF() {
        return UF;
    }

    public void setUF(String UF) {
        this.UF = UF;
    }

    public String getFormalizacao() {
        return Formalizacao;
    }

    public void setFormalizacao(String formalizacao) {
        Formalizacao = formalizacao;
    }

    /**
     * Needs Formalizacao to be set, since a null value makes isEmpty throw. An empty string or "0"
     * gives false; any other text, e.g. "1", gives true.
     */
    public boolean isFormalizado() {
        return  !Formalizacao.isEmpty() && !Formalizacao.equals("0");
    }

    public double getCredito() {
        return Credito;
    }

    public void setCredito(double credito) {
        Credito = credito;
    }

    public double getUtilizado() {
        return Utilizado;
    }

    public void setUtilizado(double utilizado) {
        Utilizado = utilizado;
    }

    public double getSaldo() {
        return Saldo;
    }

    public void setSaldo(double saldo) {
        Saldo = saldo;
    }

    public int getDuplicatasVencidas() {
        return DuplicatasVencidas;
    }

    public void setDuplicatasVencidas(int duplicatasVencidas) {
        DuplicatasVencidas = duplicatasVencidas;
    }

    public String getDataUltimoPed() {
        return DataUltimoPed;
    }

    public void setDataUltimoPed(String dataUltimoPed) {
        DataUltimoPed = dataUltimoPed;
    }

    public boolean isDocumentacaoOk() {
        return DocumentacaoOk;
    }

    /**
     * Only exactly 1 counts as true; 0, 2 or -1 all give false.
     */
    public void setDocumentacaoOk(int documentacaoOk) {
        DocumentacaoOk = (documentacaoOk == 1);
    }

    public ArrayList<Documento> getDocumentos() {
        return Documentos;
    }

    public void setDocumentos(ArrayList<Documento> documentos) {
        Documentos = documentos;
    }

    public boolean isBloqueado() {
        return Bloqueado;
    }

    public void setBloqueado(boolean bloqueado) {
        Bloqueado = bloqueado;
    }

    public int getPorcCadastro() {
        return porcCadastro;
    }

    public void setPorcCadastro(int porcCadastro) {
        this.porcCadastro = porcCadastro;
    }

    public int getCompraMedicamento() {
        return compraMedicamento;
    }

    public void setCompraMedicamento(int compraMedicamento) {
        this.compraMedicamento = compraMedicamento;
    }

    public String getMotivoBloqueado() {
        return motivoBloqueado;
    }

    public void setMotivoBloqueado(String motivoBloqueado) {
        this.motivoBloqueado = motivoBloqueado;
    }

    public int getTipoBloqueioId() {
        return tipoBloqueioId;
    }

    public void setTipoBloqueioId(int tipoBloqueioId) {
        this.tipoBloqueioId = tipoBloqueioId;
    }

    public boolean isDuplicata3dias() {
        return Duplicata3dias;
    }

    public void setDuplicata3dias(boolean duplicata3dias) {
        Duplicata3dias = duplicata3dias;
    }
}
