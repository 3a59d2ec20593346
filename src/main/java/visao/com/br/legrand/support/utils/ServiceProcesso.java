/*
 * Names the background processes. Parametro attaches an int result to a process.
 */
package visao.com.br.legrand.support.utils;

public enum ServiceProcesso {
    ReportaLogin,
    SyncModelo,
    ReportaEnvioPedido,
    VerificaVersaoApp,
    VerificaUsuario,
    SyncVendas,
    SyncEstoque,
    SyncImagens,
    CadastroNovo,
    CadastroDocumento,
    EnviaPedidoAtualizacaoCarga;


    public enum Parametro {
        SucessoDownload(0), SucessoImportacao(0);
        private int value;

        Parametro(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Changes the single shared enum constant, so every reader of SucessoDownload or
         * SucessoImportacao sees the new value. Returns the same constant so calls can be chained.
         */
        public Parametro setValue(int value) {
            this.value = value;
            return this;
        }
    }
}
