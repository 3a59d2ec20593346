/*
 * Holds one client document: its kind from Tipo, its name, its date and whether it is expired.
 * Every field is written only through the setters.
 */
package visao.com.br.legrand.models;

import java.util.Calendar;

/**
 * One of a client's registration documents, read from TB_Clientes_Documentacao.
 */
public class Documento {
    private Tipo TipoDocumento;
    private String Nome;
    private Calendar Data;
    private boolean Vencido;

    public void setTipo(Tipo tipo) {
        TipoDocumento = tipo;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public void setData(Calendar data) {
        Data = data;
    }

    public void setVencido(boolean vencido) {
        Vencido = vencido;
    }

    public enum Tipo {
        Sivisa,
        Anvisa,
        Alvara
    }
}
