/*********
Classe SENHProvedorStub - SUBSTITUTO do provedor SENH (servidor de senhas e acessos),
que nao pode ser obtido aqui. Nao e o servidor real: atende, em localhost, as transacoes
que o cliente senh envia (layout de senh.dao.SENHClientDAO), com os usuarios do arquivo
stubs/usuarios.txt:
  SENH0001 - valida a senha e, se informada, troca pela nova (enquanto o substituto roda)
  SENH0002 - dados cadastrais do usuario
  SENH0003 - pasta de acessos, algumas rotinas por vez, com a chave de restart
Uso, na raiz do projeto: java stubs/SENHProvedorStub.java [porta] [arquivo]
(porta padrao: SRV_PORTA de src/main/resources/senh/senhApi.properties)
**********/
package senh.stubs;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SENHProvedorStub
{
	private static final int TAM_CABECALHO = 186;
	private static final int ROTINAS_POR_PAGINA = 3;

	// codigo do usuario -> campos da linha de usuarios.txt
	private final Map<String, String[]> m_usuarios = new HashMap<>();

	public SENHProvedorStub(String arquivo) throws IOException
	{
		for (String linha : Files.readAllLines(Path.of(arquivo)))
		{
			if (!linha.isBlank() && !linha.startsWith("#"))
			{
				String[] campos = linha.split(";", -1);
				m_usuarios.put(campos[0], campos);
			}
		}
	}

	public static void main(String[] args) throws IOException
	{
		ServerSocket servidor = iniciar(args);
		System.out.println("SENHProvedorStub - atendendo em " + servidor.getLocalSocketAddress());
	}

	/**
	 Abre a porta em localhost e atende numa thread ate que o ServerSocket retornado seja fechado.
	 */
	public static ServerSocket iniciar(String... args) throws IOException
	{
		int porta;
		if (args.length > 0)
		{
			porta = Integer.parseInt(args[0]);
		}
		else
		{
			Properties config = new Properties();
			try (InputStream entrada = new FileInputStream("src/main/resources/senh/senhApi.properties"))
			{
				config.load(entrada);
			}
			porta = Integer.parseInt(config.getProperty("SRV_PORTA"));
		}
		SENHProvedorStub stub = new SENHProvedorStub(args.length > 1 ? args[1] : "stubs/usuarios.txt");
		ServerSocket servidor = new ServerSocket(porta, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> stub.atender(servidor)).start();
		return servidor;
	}

	/**
	 Atende uma mensagem por conexao: 2 bytes de tamanho (little-endian, incluidos) e o resto.
	 */
	private void atender(ServerSocket servidor)
	{
		while (!servidor.isClosed())
		{
			try (Socket conexao = servidor.accept())
			{
				DataInputStream entrada = new DataInputStream(conexao.getInputStream());
				int byte0 = entrada.readUnsignedByte();
				int byte1 = entrada.readUnsignedByte();
				byte[] pedido = new byte[byte0 | byte1 << 8];
				entrada.readFully(pedido, 2, pedido.length - 2);
				conexao.getOutputStream().write(responder(pedido));
			}
			catch (IOException e)
			{
				if (!servidor.isClosed())
				{
					System.err.println("SENHProvedorStub - " + e);
				}
			}
		}
	}

	/**
	 Monta a resposta: o cabecalho do pedido, o retorno e a mensagem (4 bytes cada),
	 a mensagem (256 bytes) e os dados da transacao.
	 */
	private byte[] responder(byte[] pedido)
	{
		String transacao = campo(pedido, 14, 65);
		String[] usuario = m_usuarios.get(campo(pedido, TAM_CABECALHO, 8));
		ByteBuffer dados = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);
		String erro = null;

		if (usuario == null)
		{
			erro = "Usuario nao cadastrado";
		}
		else if (transacao.equals("SENH0001"))
		{
			erro = validarSenha(usuario, campo(pedido, 194, 9), campo(pedido, 203, 9), campo(pedido, 212, 9));
		}
		else if (transacao.equals("SENH0002"))
		{
			dadosCadastrais(usuario, dados);
		}
		else if (transacao.equals("SENH0003"))
		{
			pastaAcessos(usuario, campo(pedido, 194, 8), dados);
		}
		else
		{
			erro = "Transacao " + transacao + " desconhecida";
		}

		ByteBuffer resposta = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);
		resposta.put(pedido, 0, TAM_CABECALHO);
		resposta.putInt(erro == null ? 0 : 8);
		resposta.putInt(erro == null ? 9 : 100);
		resposta.put(texto(erro == null ? "Processo efetuado com sucesso" : erro, 256));
		resposta.put(dados.flip());
		resposta.putShort(0, (short) resposta.position());
		resposta.putShort(184, (short) (resposta.position() - TAM_CABECALHO));
		return Arrays.copyOf(resposta.array(), resposta.position());
	}

	/**
	 SENH0001: a senha deve conferir; uma nova senha igual a confirmacao substitui a atual.
	 */
	private String validarSenha(String[] usuario, String senha, String novaSenha, String confirma)
	{
		if (!usuario[1].equals(senha))
		{
			return "Senha invalida";
		}
		if (!novaSenha.equals(confirma))
		{
			return "Nova senha difere da confirmacao";
		}
		if (!novaSenha.isEmpty())
		{
			usuario[1] = novaSenha;
		}
		return null;
	}

	/**
	 SENH0002: 32 bytes, nome (41), 8 bytes, estado, tipo e os campos do tipo.
	 */
	private void dadosCadastrais(String[] usuario, ByteBuffer dados)
	{
		int[] tamanhos = usuario[4].equals("B") ? new int[] {6, 6, 4, 7} : new int[] {10, 6, 3, 41};
		dados.put(texto("", 32)).put(texto(usuario[2], 41)).put(texto("", 8));
		dados.put(texto(usuario[3], 1)).put(texto(usuario[4], 1));
		for (int i = 0; i < tamanhos.length; i++)
		{
			dados.put(texto(usuario[5 + i], tamanhos[i]));
		}
	}

	/**
	 SENH0003: a chave de restart (onde comeca a proxima pagina, em branco na ultima)
	 e, para cada rotina da pagina, a rotina (4) e suas opcoes (68).
	 */
	private void pastaAcessos(String[] usuario, String restart, ByteBuffer dados)
	{
		String[] rotinas = usuario[9].isBlank() ? new String[0] : usuario[9].trim().split("\\s+");
		int inicio = restart.isEmpty() ? 0 : Integer.parseInt(restart);
		int fim = Math.min(inicio + ROTINAS_POR_PAGINA, rotinas.length);
		dados.put(texto(fim < rotinas.length ? String.valueOf(fim) : "", 8));
		for (int i = inicio; i < fim; i++)
		{
			String[] rotina = rotinas[i].split("=");
			dados.put(texto(rotina[0], 4)).put(texto(rotina[1], 68));
		}
	}

	/** Campo de texto do pedido, sem os zeros e brancos de preenchimento */
	private static String campo(byte[] pedido, int inicio, int tamanho)
	{
		return new String(pedido, inicio, tamanho, StandardCharsets.ISO_8859_1).trim();
	}

	/** Texto com tamanho fixo, completado com brancos */
	private static byte[] texto(String valor, int tamanho)
	{
		byte[] campo = new byte[tamanho];
		Arrays.fill(campo, (byte) ' ');
		byte[] bytes = valor.getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(bytes, 0, campo, 0, Math.min(bytes.length, tamanho));
		return campo;
	}
}
