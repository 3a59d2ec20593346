/*
 * Distributor identified by code and name, both required by the only constructor and changeable
 * later through setters; Filtro can carry one.
 */
package visao.com.br.legrand.models;

public class Distribuidora {
    private int Codigo;
    private String Nome;

    public Distribuidora(int codigo, String nome) {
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
}
