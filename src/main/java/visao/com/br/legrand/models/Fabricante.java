/*
 * Selectable entry with code, name and a Check flag that starts false; Loja and Filtro each keep
 * lists of these.
 */
package visao.com.br.legrand.models;

public class Fabricante {
    private int Codigo;
    private String Nome;
    private boolean Check = false;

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

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        Check = check;
    }
}
