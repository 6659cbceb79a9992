package senh.util;

/**
 * Excessao lancada pelas classes de SENH quando o provedor, a rede ou a
 * configuracao retornam erro.
 */
public class SENHExecuteException extends RuntimeException {

	/**
	 * @param codigoRetorno - codigo de retorno (ex.: 8, 12)
	 * @param codigoMensagem - codigo da mensagem (ex.: 116, 999)
	 * @param mensagem - texto da mensagem
	 */
	public SENHExecuteException(int codigoRetorno, int codigoMensagem, String mensagem) {
		super(codigoRetorno + "/" + codigoMensagem + " - " + mensagem);
	}
}
