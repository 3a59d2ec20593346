/*
 * Describes an order as the JSON object Gson builds for syncing, with each property written under
 * the key given in its @SerializedName. Nested classes model the order's products, each carrying
 * its chosen progressive discount, plus the user, distributor, client, logistics operators,
 * payment method and store. Gson reads the backing fields, so the annotations target the field.
 */
package cyletor.com.br.Vendas.Models

import com.google.gson.annotations.SerializedName

/**
 * Only idPedidoCliente, observacao and formaPagamento accept null. Every other argument, including
 * both lists, must be supplied, though a list may be empty.
 */
class PedidoSync(
    @field:SerializedName("idMobile")
    var idMobile: String,
    @field:SerializedName("DataPedido")
    var dataPedido: String,
    @field:SerializedName("Tipo")
    var tipoPedido: String,
    @field:SerializedName("Produtos")
    var produtos: List<Produto>,
    @field:SerializedName("idPedidoCliente")
    var idPedidoCliente: String?,
    @field:SerializedName("TotalPedido")
    var totalPedido: Double,
    @field:SerializedName("Distribuidora")
    var distribuidora: Distribuidora,
    @field:SerializedName("Cliente")
    var cliente: Cliente,
    @field:SerializedName("Usuario")
    var usuario: Usuario,
    @field:SerializedName("Observacao")
    var observacao: String?,
    @field:SerializedName("PedidoTablet")
    var pedidoTablet: Int,
    @field:SerializedName("OperadoresLogisticos")
    var operadoresLogisticos: List<OperadorLogistico>,
    @field:SerializedName("FormaPagamento")
    var formaPagamento: FormaPagamento?,
    @field:SerializedName("Loja")
    var loja: Loja
) {
    var status = 0

    init {
        // A missing client order id is sent as an empty string
        if (this.idPedidoCliente == null) this.idPedidoCliente = ""
    }

    /**
     * Each product holds exactly one selected progressive entry, which is not nullable, plus the
     * quantity added and its identifying code, name and barcode.
     */
    class Produto(
        @field:SerializedName(
            "QuantidadeAdicionada"
        )
        var quantidadeAdicionada: Int,
        @field:SerializedName(
            "Codigo"
        )
        var codigo: Int,
        @field:SerializedName("ProgressivaSelecionada")
        var progressivaSelecionada: Progressiva,
        @field:SerializedName("Nome")
        var nome: String,
        @field:SerializedName("Barra")
        var barra: String
    ) {
        class Progressiva(
            @field:SerializedName("Desconto")
            var desconto: Double,
            @field:SerializedName("Apontador")
            var apontador: String,
            @field:SerializedName("Por")
            var por: Double,
            @field:SerializedName("Iva")
            var iva: Double
        ) {
            /**
             * Declared in the class body rather than the constructor, so it defaults to "" and is
             * written as "Nome" even when never assigned.
             */
            @SerializedName("Nome")
            var nome: String = ""
        }
    }

    /**
     * Unlike the Int codes in the sibling classes, this code is a Long.
     */
    class Usuario(
        @field:SerializedName(
            "Codigo"
        )
        var codigo: Long
    )

    class Distribuidora(
        @field:SerializedName(
            "Codigo"
        )
        var codigo: Int
    )

    class Cliente(
        @field:SerializedName("Formalizacao")
        var formalizacao: String,
        @field:SerializedName("UF")
        var uf: String,
        @field:SerializedName("CNPJ")
        var cnpj: String,
        @field:SerializedName("RazaoSocial")
        var razaoSocial: String,
        @field:SerializedName(
            "Id"
        )
        var id: Int
    )

    class OperadorLogistico(
        @field:SerializedName("TipoCadastro")
        var tipoCadastro: Int,
        @field:SerializedName(
            "Codigo"
        )
        var codigo: Int,
        @field:SerializedName(
            "Nome"
        )
        var nome: String
    )

    /**
     * This code is a String, while the store, distributor and operator codes are Int.
     */
    class FormaPagamento(
        @field:SerializedName(
            "Codigo"
        )
        var codigo: String,
        @field:SerializedName(
            "Nome"
        )
        var nome: String
    )

    class Loja(
        @field:SerializedName("ValorMinimo")
        var valorMinimo: Double,
        @field:SerializedName(
            "Codigo"
        )
        var codigo: Int,
        @field:SerializedName(
            "Nome"
        )
        var nome: String
    )
}
