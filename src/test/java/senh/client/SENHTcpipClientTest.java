/*
 * Runs the SENH client against the stub provider, which is started once before all tests on the
 * loopback port read from the properties file and fed the users in stubs/usuarios.txt. Every test
 * opens its own clients against that one stub. The stub keeps changed passwords in memory until it
 * stops, so a password change carries over to later calls in the same run.
 */
package senh.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import senh.stubs.SENHProvedorStub;
import senh.test.SENHTestTcpipClient;
import senh.util.SENHExecuteException;
import senh.vo.SENHDadosCadastraisVO;
import senh.vo.SENHRotinaVO;

/**
 * Testa o cliente contra o substituto do provedor (stubs/), com os usuarios de stubs/usuarios.txt.
 */
class SENHTcpipClientTest {

	/**
	 * Shared by all tests; closing it in pararProvedor makes the stub's accept loop end without
	 * printing an error.
	 */
	private static ServerSocket m_provedor;

	@BeforeAll
	static void iniciarProvedor() throws IOException {
		m_provedor = SENHProvedorStub.iniciar();
	}

	@AfterAll
	static void pararProvedor() throws IOException {
		m_provedor.close();
	}

	@Test
	void senhaDummyAceitaSomenteAsDuasSenhas() {
		new SENHTcpipClient("usuari01", "789456123");
		new SENHTcpipClient("usuari01", "10101010");
		// The same password works in the four-argument form, so the two-argument form refuses it.
		assertThrows(SENHExecuteException.class, () -> new SENHTcpipClient("usuari01", "senha01"));
	}

	@Test
	void loginCarregaAPastaDeAcessos() {
		// Empty new password and confirmation mean a plain login, because the stub changes the
		// password only when the new one is not empty and matches its confirmation.
		SENHTcpipClient cliente = new SENHTcpipClient("usuari01", "senha01", "", "");
		assertTrue(cliente.verAcessoOpcao("YMPT", 21));
		assertTrue(cliente.verAcessoOpcao("RELA", 5));
		assertFalse(cliente.verAcessoOpcao("YMPT", 33));
		// The stub pads each routine's options to 68 blanks, hence the trim.
		assertEquals("3340", cliente.recAcessoOpcoes("CDES").trim());
		assertEquals("", cliente.recAcessoOpcoes("XXXX"));
		// Five routines take two pages at the stub's three routines per page.
		assertEquals(5, cliente.recPastaAcessos().size());
	}

	@Test
	void codigoComDigitoChegaConvertido() {
		SENHTcpipClient cliente = new SENHTcpipClient("10203040", "senha04", "", "");
		assertTrue(cliente.verAcessoOpcao("YMPT", 22));
	}

	@Test
	void senhaErradaRecusadaETrocaDeSenha() {
		// Steps must run in this order: nova05 is refused until the next line changes the
		// password, and afterwards senha05 is refused.
		assertThrows(SENHExecuteException.class, () -> new SENHTcpipClient("troca001", "nova05", "", ""));
		new SENHTcpipClient("troca001", "senha05", "nova05", "nova05");
		new SENHTcpipClient("troca001", "nova05", "", "");
		assertThrows(SENHExecuteException.class, () -> new SENHTcpipClient("troca001", "senha05", "", ""));
	}

	@Test
	void dadosCadastraisDeBancoEDeEmpresa() {
		SENHDadosCadastraisVO banco = new SENHTcpipClient("A", "10101010").recDadosCadastrais();
		assertEquals("João Pereira|B|237|0789|0003|CAIXA", banco.getNomeUsuario() + "|" + banco.getTipo() + "|"
				+ banco.getBanco() + "|" + banco.getCodigoJuncao() + "|" + banco.getSecao() + "|" + banco.getCargo());
		SENHDadosCadastraisVO empresa = new SENHTcpipClient("empresa1", "10101010").recDadosCadastrais();
		assertEquals("Ana Souza|E|1234567800|000195|12|Comercio Exemplo Ltda", empresa.getNomeUsuario() + "|"
				+ empresa.getTipo() + "|" + empresa.getNumeroCGC() + "|" + empresa.getFilialCGC() + "|"
				+ empresa.getControleCGC() + "|" + empresa.getNomeEmpresa());
		// The stub answers return 8 for a user it does not know; the lambda covers both the
		// construction and the call.
		assertThrows(SENHExecuteException.class, () -> new SENHTcpipClient("naoexist", "10101010").recDadosCadastrais());
	}

	@Test
	void pastaDeVariasPaginasChegaInteira() {
		List<String> rotinas = new ArrayList<>();
		// The first page carries restart key "3" and the second a blank key, so the full list
		// arrives only if the client follows the key.
		for (Object rotina : new SENHTcpipClient("usuari01", "789456123").recPastaAcessos()) {
			rotinas.add(((SENHRotinaVO) rotina).getRotina());
		}
		assertEquals(List.of("YMPT", "CDES", "CADU", "CONS", "RELA"), rotinas);
	}

	@Test
	void usuarioSemRotinaRecusado() {
		SENHExecuteException erro = assertThrows(SENHExecuteException.class,
				() -> new SENHTcpipClient("semrotin", "senha06", "", ""));
		// The message starts with the return code, a slash and the message code.
		assertTrue(erro.getMessage().startsWith("8/116"), erro.getMessage());
	}

	@Test
	void programaDeTesteRodaAteOFim() {
		PrintStream saida = System.out;
		ByteArrayOutputStream impresso = new ByteArrayOutputStream();
		// Captures what the program prints; the finally block restores the console even when main
		// throws.
		System.setOut(new PrintStream(impresso, true));
		try {
			SENHTestTcpipClient.main(new String[0]);
		} finally {
			System.setOut(saida);
		}
		assertTrue(impresso.toString().contains("Maria da Silva"));
	}
}
