/*
 * Holds a logistics operator's numeric code, name and registration type; Pedido treats a null
 * operator or a code of 0 as no operator chosen.
 */
package visao.com.br.legrand.models;

public class OL {
    
	private int TipoCadastro;
	private int Codigo;
	private String Nome;
	
	public OL(){
	}

	/**
	 * Stores the first argument as the code; the registration type stays 0.
	 */
	public OL(int idOperador, String nome) {
		this.Codigo = idOperador;
		this.Nome = nome;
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

	public int getTipoCadastro() {
		return TipoCadastro;
	}

	public void setTipoCadastro(int tipoCadastro) {
		TipoCadastro = tipoCadastro;
	}
}
