/*
 * Payment method with code, name and a minimum value; both constructors leave ValorMinimo at 0
 * until setValorMinimo is called. Carrinho stores one and copies it onto the order it builds.
 */
package visao.com.br.legrand.models;

public class FormaPagamento {
    private int Codigo;
    private String Nome;
    private double ValorMinimo;

    public FormaPagamento() {
    }

    public FormaPagamento(int codigo, String nome) {
        Codigo = codigo;
        Nome = nome;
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

    public double getValorMinimo() {
        return ValorMinimo;
    }

    public void setValorMinimo(double valorMinimo) {
        ValorMinimo = valorMinimo;
    }
}
