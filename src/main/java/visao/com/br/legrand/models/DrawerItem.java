/*
 * Describes one drawer entry by int icon and title values and an optional number text.
 */
package visao.com.br.legrand.models;

public class DrawerItem {
    private int Icone;
    private int Titulo;
    private int SubTitulo;
    private boolean ExibeNumero;
    private String Numero;
    private int BackgroundNumero;

    /**
     * Without a number, ExibeNumero is false and Numero stays null.
     */
    public DrawerItem(int icone, int titulo) {
        // Both constructors set BackgroundNumero to 0 and no setter changes it, so
        // getBackgroundNumero always returns 0.
        BackgroundNumero = 0;
        Icone = icone;
        Titulo = titulo;
        ExibeNumero = false;
    }

    /**
     * Supplying a number, even null or empty, sets ExibeNumero to true.
     */
    public DrawerItem(int icone, int titulo, String numero) {
        BackgroundNumero = 0;
        Icone = icone;
        Titulo = titulo;
        ExibeNumero = true;
        Numero = numero;
    }

    public int getIcone() {
        return Icone;
    }

    public int getTitulo() {
        return Titulo;
    }

    public void setTitulo(int titulo) {
        Titulo = titulo;
    }

    public boolean isExibeNumero() {
        return ExibeNumero;
    }

    public String getNumero() {
        return Numero;
    }

    public int getBackgroundNumero() {
        return BackgroundNumero;
    }
}
