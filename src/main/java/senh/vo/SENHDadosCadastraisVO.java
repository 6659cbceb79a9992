package senh.vo;

public class SENHDadosCadastraisVO {
	private String codigoUsuario;
	private String password;
	private String nomeUsuario;
	private String estado;
	private String tipo;
	private String banco;
	private String codigoJuncao;
	private String secao;
	private String cargo;
	private String numeroCGC;
	private String filialCGC;
	private String controleCGC;
	private String nomeEmpresa;
	
	/**
	 * @return Banco (primeiros 3 caracteres)
	 */
	public String getBanco() {
		return banco.substring(0, 3);
	}

	/**
	 * @return Cargo
	 */
	public String getCargo() {
		return cargo;
	}

	/**
	 * @return Codigo Controle CGC
	 */
	public String getControleCGC() {
		return controleCGC;
	}

	/**
	 * @return Codigo Juncao
	 */
	public String getCodigoJuncao() {
		return codigoJuncao;
	}

	/**
	 * @return Estado
	 */
	public String getEstado() {
		return estado;
	}

	/**
	 * @return Filial CGC
	 */
	public String getFilialCGC() {
		return filialCGC;
	}

	/**
	 * @return Nome da Empresa
	 */
	public String getNomeEmpresa() {
		return nomeEmpresa;
	}

	/**
	 * @return Nome do usuario
	 */
	public String getNomeUsuario() {
		return nomeUsuario;
	}

	/**
	 * @return Numero CNPJ empresa
	 */
	public String getNumeroCGC() {
		return numeroCGC;
	}

	/**
	 * @return Secao
	 */
	public String getSecao() {
		return secao;
	}

	/**
	 * @return Tipo
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * Seta Banco 
	 */
	public void setBanco(String banco) {
		this.banco = banco;
	}

	/**
	 * Seta Cargo 
	 */
	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	/**
	 * Seta Controle CGC 
	 */
	public void setControleCGC(String controleCGC) {
		this.controleCGC = controleCGC;
	}

	/**
	 * Seta Codigo Juncao 
	 */
	public void setCodigoJuncao(String codigoJuncao) {
		this.codigoJuncao = codigoJuncao;
	}

	/**
	 * Seta Estado 
	 */
	public void setEstado(String estado) {
		this.estado = estado;
	}

	/**
	 * Seta Filial CGC
	 */
	public void setFilialCGC(String filialCGC) {
		this.filialCGC = filialCGC;
	}

	/**
	 * Seta Nome da Empresa
	 */
	public void setNomeEmpresa(String nomeEmpresa) {
		this.nomeEmpresa = nomeEmpresa;
	}

	/**
	 * Seta Nome do Usuario
	 */
	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}

	/**
	 * Seta Numero do CNPJ
	 */
	public void setNumeroCGC(String numeroCGC) {
		this.numeroCGC = numeroCGC;
	}

	/**
	 * Seta Secao
	 */
	public void setSecao(String secao) {
		this.secao = secao;
	}

	/**
	 * Seta Tipo de usuario
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
