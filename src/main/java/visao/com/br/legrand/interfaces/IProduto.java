/*
 * Shared base for product kinds. It adds catalogue fields to the picture from IImagem, and
 * supplies getCodigo and getNome for ICarrinhoItem. The two value totals are left to subclasses.
 * Carrinho matches entries by the Codigo set here.
 */
package visao.com.br.legrand.interfaces;

public abstract class IProduto extends IImagem implements ICarrinhoItem {
    private int Codigo;
    private String Nome;
    private String Principio;
    private String Apresentacao;
    private String Fabricante;
    private String Barra;
    /**
     * CaixaPadrao and isCaixaPadrao are separate fields. The int setter and getCaixaPadrao touch
     * the first; the boolean setter and isCaixaPadrao touch the second. The argument type picks
     * the overload, and so decides which field changes.
     */
    private int CaixaPadrao;
    private boolean isCaixaPadrao;
    private boolean ProdutoControlado;

    public void setProdutoControlado(boolean produtoControlado) {
        ProdutoControlado = produtoControlado;
    }

    public boolean isProdutoControlado() {
        return ProdutoControlado;
    }

    public int getCodigo() {
        return Codigo;
    }

    public void setCodigo(int codigo) {
        Codigo = codigo;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public String getPrincipio() {
        return Principio;
    }

    public void setPrincipio(String principio) {
        Principio = principio;
    }

    public String getApresentacao() {
        return Apresentacao;
    }

    public void setApresentacao(String apresentacao) {
        Apresentacao = apresentacao;
    }

    public String getFabricante() {
        return Fabricante;
    }

    public void setFabricante(String fabricante) {
        Fabricante = fabricante;
    }

    public String getBarra() {
        return Barra;
    }

    public void setBarra(String barra) {
        Barra = barra;
    }

    public int getCaixaPadrao() {
        return CaixaPadrao;
    }

    public void setCaixaPadrao(int caixaPadrao) {
        CaixaPadrao = caixaPadrao;
    }

    public boolean isCaixaPadrao() {
        return isCaixaPadrao;
    }

    public void setCaixaPadrao(boolean caixaPadrao) {
        isCaixaPadrao = caixaPadrao;
    }
}
