/*
 * Test driver that opens two SENHTcpipClient sessions, one per pair of string arguments, and
 * prints what each returns: registration data, then the list of routines and options, then option
 * checks for single routines. Each query runs against both clients so their results can be
 * compared on the console, and results are only printed, never checked.
 */
package senh.test;

import java.util.ArrayList;

import senh.client.SENHTcpipClient;
import senh.vo.SENHDadosCadastraisVO;
import senh.vo.SENHRotinaVO;

public class SENHTestTcpipClient {
	public static void main(String[] args) {
		System.out.println("--new-User1------------");
		// Each client is built from two string arguments, and every later call on it queries
		// through that instance; the banner lines before and after show in the output where
		// construction begins and ends.
		SENHTcpipClient usu = new SENHTcpipClient("usuari01", "789456123");
		System.out.println("--Fim User1------------");
		System.out.println("--new User2------------");
		SENHTcpipClient usu2 = new SENHTcpipClient("A", "10101010");
		System.out.println("--Fim User2---------------------");
		// These starting values are only placeholders, since each one is replaced by a call result
		// before it is read.
		SENHDadosCadastraisVO vo = new SENHDadosCadastraisVO();
		SENHRotinaVO rotina = new SENHRotinaVO();
		// Raw ArrayList, so every element must be cast to SENHRotinaVO when read; an element of
		// any other type would throw ClassCastException in the loops below.
		ArrayList pasta = new ArrayList();
		int indice = 0;
		// Test1
		vo = usu.recDadosCadastrais();
		System.out.println("-----------------------");
		System.out.println("Dados Cadastrais");
		System.out.println("Test Nome do usuÃ¡rio    = " + vo.getNomeUsuario());
		System.out.println("Test Tipo de usuÃ¡rio    = " + vo.getTipo());
		System.out.println("Test Cargo do usuÃ¡rio   = " + vo.getCargo());
		System.out.println("Test Numero CNPJ Empresa= " + vo.getNumeroCGC());
		System.out.println("Test Filial CNPJ Empresa= " + vo.getFilialCGC());
		System.out.println("Test Contr. CNPJ Empresa= " + vo.getControleCGC());
		System.out.println("Test Nome Empresa       = " + vo.getNomeEmpresa());
		System.out.println("Test Banco              = " + vo.getBanco());
		System.out.println("Test CÃ³digo JunÃ§Ã£o      = " + vo.getCodigoJuncao());
		System.out.println("Test SeÃ§Ã£o              = " + vo.getSecao());
		// The same vo variable is reused, so the first client's data is gone once this returns.
		vo = usu2.recDadosCadastrais();
		System.out.println("-----------------------");
		System.out.println("Dados Cadastrais");
		System.out.println("Test Nome do usuÃ¡rio    = " + vo.getNomeUsuario());
		System.out.println("Test Tipo de usuÃ¡rio    = " + vo.getTipo());
		System.out.println("Test Cargo do usuÃ¡rio   = " + vo.getCargo());
		System.out.println("Test Numero CNPJ Empresa= " + vo.getNumeroCGC());
		System.out.println("Test Filial CNPJ Empresa= " + vo.getFilialCGC());
		System.out.println("Test Contr. CNPJ Empresa= " + vo.getControleCGC());
		System.out.println("Test Nome Empresa       = " + vo.getNomeEmpresa());
		System.out.println("Test Banco              = " + vo.getBanco());
		System.out.println("Test CÃ³digo JunÃ§Ã£o      = " + vo.getCodigoJuncao());
		System.out.println("Test SeÃ§Ã£o              = " + vo.getSecao());
		//Test 2
		pasta = usu.recPastaAcessos();
		for (indice = 0; indice < pasta.size(); indice++) {
			rotina = (SENHRotinaVO) pasta.get(indice);
			System.out.println(rotina.getRotina());
			System.out.println(rotina.getOpcoes());
		}		
		pasta = usu2.recPastaAcessos();
		for (indice = 0; indice < pasta.size(); indice++) {
			rotina = (SENHRotinaVO) pasta.get(indice);
			System.out.println(rotina.getRotina());
			System.out.println(rotina.getOpcoes());
		}
		// Test 3
		System.out.println(usu.verAcessoOpcao("YMPT", 21));
		System.out.println(usu.verAcessoOpcao("CDES", 33));
		System.out.println(usu.verAcessoOpcao("XXXX", 33));
		// Test 4
		String opcoes = usu.recAcessoOpcoes("YMPT");
		System.out.println("Rotina YMPT -> opÃ§Ãµes = "+ opcoes);
		System.out.println(usu2.verAcessoOpcao("YMPT", 21));
		System.out.println(usu2.verAcessoOpcao("CDES", 33));
		System.out.println(usu2.verAcessoOpcao("XXXX", 33));
		// Test 4
		opcoes = usu2.recAcessoOpcoes("YMPT");
		System.out.println("Rotina YMPT -> opÃ§Ãµes = "+ opcoes);
		// println of a String prints "null" if the call returns null, so the result can be printed
		// directly without a check.
		System.out.println(usu2.recAcessoOpcoes("XXXX"));
	}
}
