package senh.client;

import java.io.IOException;
import java.util.ArrayList;

import senh.dao.SENHClientDAO;
import senh.interno.SENHApi;
import senh.interno.SENHTcpip;
import senh.util.SENHExecuteException;
import senh.vo.SENHClientVO;
import senh.vo.SENHDadosCadastraisVO;
import senh.vo.SENHRotinaVO;

/**
 * 
 * Tcpip Client utilizado para acessar a package TCPIP.
 * 
 */
public class SENHTcpipClient {

	private SENHTcpip m_tcp;
	private SENHClientVO vo = new SENHClientVO();
	private SENHDadosCadastraisVO dadosVO = new SENHDadosCadastraisVO();
	private ArrayList pasta = new ArrayList();
	private byte[] restart = null;
	private String m_rotina = "";
	private String m_opcao = "";
	private static final int MAX_BUFFER = 8192;

	/**
	 * SENHA DUMMY (APENAS PARA TESTES) 
	 * Somente as senhas 789456123 e 10101010
	 * serao aceitas como senhas validas
	 */
	public SENHTcpipClient(String codigoUsuario, String password)
			throws SENHExecuteException {
		// This constructor compares the password, ignoring case, with two fixed values and opens
		// no session. The pasta stays empty, so verAcessoOpcao returns false and recAcessoOpcoes
		// returns "".
		System.out
				.println("[SENHA Dummy] - Em uso sistema de validação de senha simulado!");
		vo.setM_codigoUsuario(codigoUsuario.toUpperCase());
		vo.setM_password(password);
		if (password.equalsIgnoreCase("789456123")
				|| password.equalsIgnoreCase("10101010")) {
			System.out.println("[SENHA Dummy] - Senha ok");
		}
		else {
			System.out
					.println("[SENHA Dummy] - Senha não ok (diferente de 789456123 ou 10101010)");
			throw new SENHExecuteException(12, 999,
					"Senha inválida - componente dummy [senha é diferente de 789456123]");
		}
	}

	/**
	 * Construtor principal da classe
	 */
	public SENHTcpipClient(String codigoUsuario, String password,
			String novaPassword, String confirmaNovaPassword)
			throws SENHExecuteException {

		// Converte codigo para codigo alfa
		vo.setM_codigoUsuario(toCodigoAlfa(codigoUsuario.toUpperCase()));
		// All three passwords are upper-cased before any request is built. Validation runs first,
		// then the other two requests reuse the same field vo.
		vo.setM_password(password.toUpperCase());
		vo.setM_novaPassword(novaPassword.toUpperCase());
		vo.setM_confirmaNovaPassword(confirmaNovaPassword.toUpperCase());
		
		// Executa sessao com usuario
		senhValidaUsuario(vo);

		// Obtem os dados cadastrais do usuario
		dadosVO = recDadosCadastrais();
		// Obtem a pasta de acessos
		pasta = recPastaAcessos();
	}

	/**
	 * Estabelece a sessao com a package de senhas
	 * 
	 * @throws SENHExecuteException
	 */
	private void senhAbreSessao() throws SENHExecuteException {

		SENHApi api = new SENHApi();
		// Obtem dados do arquivo de propriedades
		api.leArqConfiguracao();

		// Server, port and timeout are read again from the configuration file each time a session
		// opens.
		vo.setM_servidor(api.getSENHIPSVREQ());
		vo.setM_porta(api.getPortProv());
		vo.setM_timeout(api.getTimeout());

		try {
			// Any failure to connect is reported as code 12/999.
			m_tcp = new SENHTcpip(vo.getM_servidor(), vo.getM_porta());
		} catch (Exception e) {
			throw new SENHExecuteException(12, 999,
					"SENHTcpipClient - NÃ£o hÃ¡ seÃ§Ã£o com o Provedor - Local 01");
		}

	}

	/**
	 * Desconecta da porta TCPIP
	 */
	private void senhFechaSessao() {
		// This closes the connection made by the most recent senhAbreSessao, so it must follow
		// that call.
		m_tcp.desconectar();
	}

	/**
	 * A funcao valida a informacao recebida do client para este enviar os dados
	 * de validacao para a package TCPIP do provedor
	 * 
	 * @param vo -
	 *            Value Object com dados para acesso
	 * @throws SENHExecuteException -
	 *             Excessao causada por inconsistencias
	 */
	private void senhValidaUsuario(SENHClientVO vo)
			throws SENHExecuteException {

		SENHClientDAO dao = new SENHClientDAO();
		byte[] layoutTransmissao = new byte[MAX_BUFFER];
		byte[] dadosRecebidos = new byte[MAX_BUFFER];

		try {
			// Estebelece sessao com TCP
			senhAbreSessao();

			// Monta layout de transmissao
			layoutTransmissao = dao.montarLayoutTransmissao(vo, "SENH0001");
			// Transmite layout de transmissao
			m_tcp.transmitir(layoutTransmissao);
			// Recebe retorno
			dadosRecebidos = m_tcp.receber(vo.getM_timeout());
			// Trata dados recebidos
			vo = dao.tratarDadosRecebidos(dadosRecebidos);

			// Fecha sessao com TCP
			senhFechaSessao();
		} catch (IOException e) {
			// The reply from tratarDadosRecebidos replaces only the parameter vo, which hides the
			// field vo; the field itself is not updated.
			throw new SENHExecuteException(vo.getM_codigoRetorno(), vo
					.getM_codigoMensagem(), vo.getM_mensagem());
		}
	}

	/**
	 * Funcao ira recuperar as opcoes de uma rotina especifica
	 * 
	 * @param rotina -
	 *            Codigo da rotina para ser feita a verificacao
	 * @return opcoes da rotina - retorna somente as opcoes de uma rotina de
	 *         acordo com o parametro inicial
	 */
	public String recAcessoOpcoes(String rotina) {

		int tam = pasta.size();
		String m_opcoes = "";

		for (int i = 0; i < tam; i++) {
			SENHRotinaVO rotinaVO = (SENHRotinaVO) pasta.get(i);
			if (rotinaVO.getRotina().equalsIgnoreCase(rotina)) {
				m_opcoes = rotinaVO.getOpcoes();
				// The first matching rotina wins. An entry with empty options counts the same as
				// no entry.
				break;
			}
		}

		if (m_opcoes.equalsIgnoreCase("")) {
			// A missing rotina returns code 8 with message 103 and an empty string.
			vo.setM_codigoRetorno(8);
			vo.setM_codigoMensagem(103);
			vo.setM_mensagem("UsuÃ¡rio nÃ£o possui funÃ§Ãµes na rotina");
		} else {
			vo.setM_codigoRetorno(0);
			vo.setM_codigoMensagem(9);
			vo.setM_mensagem("Processo efetuado com sucesso");
		}

		return m_opcoes;

	}

	/**
	 * Aqui sao recebidos os dados cadastrais do usuario
	 * 
	 * @return os dados cadastrais do usuario
	 * 
	 * @throws SENHExecuteException
	 */
	public SENHDadosCadastraisVO recDadosCadastrais()
			throws SENHExecuteException {

		SENHClientDAO dao = new SENHClientDAO();
		byte[] layoutTransmissao = new byte[MAX_BUFFER];
		byte[] dadosRecebidos = new byte[MAX_BUFFER];

		try {

			// Estabelece sessao com TCP
			senhAbreSessao();

			// Monta layout de transmissao
			layoutTransmissao = dao.montarLayoutTransmissao(vo, "SENH0002");
			// Transmite layout de transmissao
			m_tcp.transmitir(layoutTransmissao);
			// Recebe retorno
			dadosRecebidos = m_tcp.receber(vo.getM_timeout());
			// Trata dados recebidos
			dadosVO = dao.tratarDadosCadastrais(dadosRecebidos);

			// Fecha sessao com TCP
			senhFechaSessao();

		} catch (IOException e) {
			throw new SENHExecuteException(vo.getM_codigoRetorno(), vo
					.getM_codigoMensagem(), e.getMessage());
		}

		return dadosVO;
	}

	/**
	 * Recupera a pasta de acesso do usuario
	 * 
	 * @return o array com toda a pasta de acessos
	 * 
	 * @throws SENHExecuteException
	 */
	public ArrayList recPastaAcessos() throws SENHExecuteException {

		SENHClientDAO dao = new SENHClientDAO();
		byte[] layoutTransmissao = new byte[MAX_BUFFER];
		byte[] dadosRecebidos = null;
		ArrayList array = null;
		// The list is reset on each call so pages are not kept from an earlier call. Within one
		// call, each restart page is appended in order.
		pasta = new ArrayList();

		try {

			// Each page uses its own session, opened and closed inside the loop.
			do {
				// Estabelece a sessao com o TCP
				senhAbreSessao();

				// Monta layout de transmissao
				layoutTransmissao = dao.montarLayoutTransmissao(this.vo,
						"SENH0003");

				// Transmite layout de transmissao
				m_tcp.transmitir(layoutTransmissao);

				// Recebe retorno
				dadosRecebidos = m_tcp.receber(this.vo.getM_timeout());

				// The restart value is stored in the field vo, which builds the next request and
				// which isRestart reads to decide whether to loop again.
				this.vo.setM_restart(dao.recRestart(dadosRecebidos));

				array = dao.tratarPastaAcesso(dadosRecebidos);
				for (int i = 0; i < array.size(); i++) {
					pasta.add(array.get(i));
				}

				// Desconecta da porta TCP
				senhFechaSessao();

			} while (isRestart());

		} catch (IOException e) {
			throw new SENHExecuteException(vo.getM_codigoRetorno(), vo
					.getM_codigoMensagem(), e.getMessage());
		}

		return pasta;
	}

	/**
	 * Verifica se o usuario possui acesso a uma determinada opcao
	 * 
	 * @param rotina -
	 *            Codigo a ser verificado
	 * @param int
	 *            opcao - Numero da opcao a ser verificado
	 * @return if (true) acesso a opcao; else (false) nao tem acesso a referida
	 *         opcao
	 * 
	 */
	public boolean verAcessoOpcao(String rotina, int opcao) {
		boolean ret = false;
		int tam = pasta.size();

		for (int i = 0; i < tam; i++) {
			SENHRotinaVO rotinaVO = (SENHRotinaVO) pasta.get(i);
			if (rotinaVO.getRotina().equalsIgnoreCase(rotina)) {
				String wrkopcao = rotinaVO.getOpcoes().trim();
				int iopcao;
				// Cada opcao ocupa dois caracteres
				for (int j = 0; j < wrkopcao.length(); j += 2) {
					iopcao = Integer
							.parseInt(wrkopcao.substring(j,j+2));
					if (iopcao == opcao) {
						ret = true;
					}
				}
				// Only the first entry whose rotina matches is checked; later entries with the
				// same name are ignored.
				break;
			}
		}

		if (ret) {
			vo.setM_codigoRetorno(0);
			vo.setM_codigoMensagem(9);
			vo.setM_mensagem("Processo efetuado com sucesso");
		} else {
			vo.setM_codigoRetorno(8);
			vo.setM_codigoMensagem(117);
			vo.setM_mensagem("UsuÃ¡rio nÃ£o possui acesso a esta opÃ§Ã£o");
		}

		return ret;
	}
	

	/**
	 * Verifica se sera necessario refazer o acesso porque a API do servidor
	 * retornou que ainda existem dados a serem retornados
	 * 
	 * @return if (true) necessario refazer o acesso ao servidor; else (false)
	 *         nao e necessario refazer o acesso ao servidor
	 */
	private boolean isRestart() {
		// A blank or whitespace-only restart value ends the paging loop. Any other value requests
		// another page.
		return !vo.getM_restart().trim().equals("");
	}

	/**
	 * Trata o codigo recebido por parametro para converter o primeiro
	 * caracter numerico para uma letra sempre que for maior que 0
	 * 
	 * @param codigo -
	 *            Código a ser transformado
	 * @return codigoConvertido - o codigo convertido
	 */
	private String toCodigoAlfa(String codigo) {
		char caractere = codigo.charAt(0);
		String codigoConvertido = null;
		
		switch (caractere) {
		case '1':
			codigoConvertido = "A";
			break;
		case '2':
			codigoConvertido = "B";
			break;
		case '3': 
			codigoConvertido = "C";
			break;
		case '4':
			codigoConvertido = "D";
			break;
		case '5':
			codigoConvertido = "E";
			break;
		case '6':
			codigoConvertido = "F";
			break;
		case '7': 
			codigoConvertido = "G";
			break;
		case '8': 
			codigoConvertido = "H";
			break;
		case '9':
			codigoConvertido = "I";
			break;
		default:
			codigoConvertido = String.valueOf(caractere);
			break;
		}
		
		// Only the first character changes: '1' to '9' become 'A' to 'I', so "123" gives "A23";
		// '0' and non-digits stay, as in "0XY" or "XYZ". An empty code makes charAt throw
		// StringIndexOutOfBoundsException.
		return codigoConvertido + codigo.substring(1);
	}
}
