package visao.com.br.legrand.support.utils;

/**
 * Classe de configuração do ID's para postar uma notificação na barra do status
 */

public enum NotificationEnum {

    /**
     * Each id must be distinct, so that posting one kind of notification replaces only its own.
     */
    Carga(1),
    AppVersao(2),
    UsuarioInvalido(3),
    PedidosPendentes(4);

    private int mId;

    NotificationEnum(int id) {
        mId = id;
    }

    public int getInt() {
        return mId;
    }
}
