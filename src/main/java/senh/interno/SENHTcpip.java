package senh.interno;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import senh.util.SENHExecuteException;
import senh.util.SENHUtil;

/*****
 Classe SENHTcpip - Responsável pelas transações "Buffer E/S TCP/IP"
*****/
public class SENHTcpip
{
	private Socket m_socket;
	private InputStream m_isEntrada;
	private OutputStream m_osSaida;

	/******
	 Método construtor SENHTcpip
	******/
	public SENHTcpip(String strIP, int iPorta)throws IOException
	{
		// Connects immediately using the platform's default connect timeout; the iTimeout of
		// receber applies only to reads.
		m_socket = new Socket(strIP,iPorta) ;		
		m_isEntrada = m_socket.getInputStream();
		m_osSaida = m_socket.getOutputStream();
	}
	
	/******
	 Método transmitir
	 Este método transmite o buffer de E/S para o servidor
	******/
	public void transmitir(byte[] abyMsg)throws IOException
	{
			m_osSaida.write(abyMsg);
	}

	/******
	 Método receber 
	 Receber recebe o buffer de E/S
	******/
	public byte[] receber(int iTimeout)throws SENHExecuteException
	{
		int tamanhoMsg = 0;
		// Reading the length and reading the body share one budget. For example, 10000 ms with 300
		// ms spent on the length leaves 9700 ms for the body.
		int timeoutRecp = iTimeout;
		long timeFinal = 0;
		
		// Obter o  tempo em ms(milisegundos) no início da recepção.
		long timeInicial = System.currentTimeMillis();

		// Obter o tamanho que o servidor retornou no buffer E/S.		
		tamanhoMsg = this.obtemTamanho(timeoutRecp);

		// Obter o tempo em ms(milisegundos) no final da recepção.
		timeFinal = System.currentTimeMillis();
		
		// Obter o tempo real gasto até o recebimento do tamanho do buffer
		timeoutRecp = (int)(timeoutRecp  - (timeFinal - timeInicial));
		// Caso o tempo acabe então retorna erro
		if (timeoutRecp < 1)
		{
			throw new SENHExecuteException(12
				, 999, "SENHTcpip - Timeout no mÃ©todo receber - Local 01");
		}
		
		return this.obtemMensagem(tamanhoMsg, timeoutRecp);
	}

	/*******
	 Método obtemTamanho, retorna o tamanho do buffer E/S recebido do Servidor
	 Caso não retorne o tamanho esperado então uma exceção é lançada.
	*******/
	private int obtemTamanho(int timeout) throws SENHExecuteException
	{
		short stamanho = 0;
		int tamanhoMsg = 0;
		int nroBytesLidos = 0;
		byte[] tamanho = new byte[2];

		try
		{
			// Recebe do servidor a quantidade de bytes
			// Seta o Timeout para a leitura no InputStream.
			
			// Veja que o servidor deve sempre transmitir no mínimo 2(dois) 
			//bytes e estes bytes indicam o tamanho do buffer TCP/IP.
			m_socket.setSoTimeout(timeout);
			//Ler tamanho do buffer 
			nroBytesLidos = m_isEntrada.read(tamanho,0,2);
			// A single read call is made. Fewer than two bytes from it, including -1 at end of
			// stream, rejects the frame.
			if (nroBytesLidos < 2)
				throw new SENHExecuteException(12
				, 999, "SENHTcpip - NÃ£o pÃ´de obter o tamanho do buffer TCP/IP - Local 02");
				
			// Recuperar do Byte tamanho para short
			// Obter o tamanho
			stamanho = SENHUtil.ByteInvToShort(tamanho);
			// The length arrives as a signed short and counts its own two bytes. Values from
			// 0x8000 upward turn negative and are refused below, so the result is 2 to 32767.
			tamanhoMsg = stamanho;
			// Validar buffer retornado
			if (tamanhoMsg < 2)
				throw new SENHExecuteException(12
				, 999, "SENHTcpip - NÃ£o pÃ´de obter o tamanho do buffer TCP/IP - Local 03");
		}
		catch(IOException e)
		{
			throw new SENHExecuteException(12
				, 999, e.toString() + " SENHTcpip - Timeout no mÃ©todo obtemTamanho - Local 04");
		}
		return tamanhoMsg;
	}
	
	/***********
	 Método obtemMensagem, obtem o buffer de E/S TCP/IP
	************/
	private byte[] obtemMensagem(int tamanhoMsg, int timeout)throws SENHExecuteException
	{
		int nroBytesLidos = 0;
		int posicao = 0;
		int timeoutRecp = timeout;
		long timeFinal = 0;

		// Preparar o buffer
		byte[]  bufferMsg  =  null;
	
		try
		{
		 	bufferMsg = new byte[tamanhoMsg];
		}
		catch(Exception e)
		{			
			throw new SENHExecuteException(12
				, 999, e.toString() + " " + e.getMessage() + " - SENHTcpip - Overflow no mÃ©todo obtemMensagem - Local 05");
		}
		
		// The length bytes are written back at the start so the returned buffer holds the whole
		// frame, prefix included; the body therefore starts at index 2.
		byte[] TamMsg = SENHUtil.IntToByteInv(tamanhoMsg);
		bufferMsg[0] = TamMsg[0];
		bufferMsg[1] = TamMsg[1];
		posicao = 2;
		
		try
		{
			// Obter a quantidade de bytes que serão recebidos 
			// e colocar em buffMsg começando em bufferMsg[2]
			// (Note que queremos o buffer cheio.)
			while (posicao <  tamanhoMsg)
			{
				// Setar o Timeout para a leitura do InputStream
				m_socket.setSoTimeout(timeoutRecp);

				// Obter o  tempo em ms(milisegundos) no início da recepção.
				long timeInicial = System.currentTimeMillis();

				// Receber bytes
				nroBytesLidos  =  m_isEntrada.read(bufferMsg,posicao,(tamanhoMsg-posicao));
				// A return of -1 means the peer closed the stream before the frame was complete.
				if (nroBytesLidos < 1)
				{
					throw new SENHExecuteException(12
						, 999, "SENHTcpip - Timeout no mÃ©todo obtemMensagem - Local 06");
				}
				posicao += nroBytesLidos;

				// Obter o tempo em ms(milisegundos) no final da recepção.
				timeFinal = System.currentTimeMillis();

				// Obter o tempo real gasto até a recepção desta quantidade de bytes
				timeoutRecp = (int)(timeoutRecp  - (timeFinal - timeInicial));
				// This is checked even after the read that fills the buffer, so a complete frame
				// that arrives after the budget is spent is still refused.
				if (timeoutRecp < 1)
				{
					throw new SENHExecuteException(12
						, 999, "SENHTcpip - Timeout no mÃ©todo obtemMensagem - Local 07");
				}
			}

			return bufferMsg;
		}
		catch(IOException ex)
		{
			throw new SENHExecuteException(12
				, 999, ex.getMessage() + " - SENHTcpip - Timeout no mÃ©todo obtemMensagem - Local 08");
		}		
	}
	
	 /*****
	 Método verificarDadosDisponiveis
	 Verifica a quantidade de BYTES disponível para recepção TCP/IP
	 ****/
	public int verificarDadosDisponiveis() throws IOException
	{
	 // The available() result is only an estimate of bytes readable without blocking.
	 return m_isEntrada.available();
	}

	 /*****
	  Método desconectar
	  Fecha o socket
	*****/
	public void desconectar()
	{
		 try
		{
			 // Closing either stream of a Socket closes the socket too. Any IOException is
			 // ignored, and the close calls after the one that threw are not attempted.
			 m_osSaida.close();
			 m_isEntrada.close();
			 m_socket.close();
		}
		catch(IOException e)
		{
		 
		}
	}
	
}
