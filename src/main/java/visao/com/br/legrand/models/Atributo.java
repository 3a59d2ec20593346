/*
 * Selectable attribute with a code, a name and a Check flag that starts false;
 * Loja.getAtributosSelecionados keeps only the entries whose flag is set.
 */
package visao.com.br.legrand.models;

public class Atributo {
    /**
     * Named codes for four specific attributes; nothing in this class compares them with Codigo.
     */
    public static final int ATRIB_OPORTUNIDADE = 83;
    public static final int ATRIB_FOCO = 84;
    public static final int ATRIB_CAMPANHA = 85;
    public static final int ATRIB_DESCONTO_PROGRESSIVO = 86;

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
