package senh.vo;

public class SENHRotinaVO {
	private String rotina;
	private String opcoes;

	/**
	 * @return Opcoes
	 */
	public String getOpcoes() {
		return opcoes;
	}

	/**
	 * @return Rotina
	 */
	public String getRotina() {
		return rotina;
	}

	/**
	 * Seta Opcoes
	 */
	public void setOpcoes(String opcoes) {
		this.opcoes = opcoes;
	}

	/**
	 * Seta Rotina
	 */
	public void setRotina(String rotina) {
		this.rotina = rotina;
	}
}
