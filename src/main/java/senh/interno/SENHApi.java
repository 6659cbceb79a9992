package senh.interno;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import senh.util.SENHExecuteException;

/*********
Classe SENHApi
Nome do arquivo: /senh/senhApi.properties
Esta classe faz a abertura e a leitura do arquivo de configuração de Rede e
sistema de SENH.
**********/
public class SENHApi 
{
	public final static String DIRETORIOJAVA = "java.home";
	public final static String ARQUIVOCONFIG = "SENHApi.properties";
	public final static String TIPO_SERVIDOR_SENHPROVEDOR = "SRV_PROVEDOR";
	public final static String TIPO_SERVIDOR_SENHPORTA = "SRV_PORTA";
	public final static String TIPO_SERVIDOR_SENHTIMEOUT = "SRV_TIMEOUT";
	
	private static String m_strDiretorioJava;
	/**
	 * Package-visible and static; once set to 1, every instance in the JVM skips the reads in
	 * leArqConfiguracao.
	 */
	static int flag = 0;

	// Variáveis que serão lidas do arquivo de configuração (senhApi.properties)
	// informações de rede.
	private static String m_strIP;
	private static String m_strSENHSVREQ;
	private static String m_strPortProv;
	private static String m_strTimeoutRESP;
	private static String m_strBarraCaminho;
	private static String m_strCaminhoSENHapiCfg;
	private static String m_strUsuario;
	private static String m_strComputerName;
	/**
	 * Static, so every SENHApi instance shares one Properties object, and each constructor call
	 * loads the file into it again, later values replacing earlier ones.
	 */
	private static Properties m_propVar = new Properties();

	/************
	Construtor SENHApi - Este construtor abre o arquivo de configuração senhApi.properties contendo
	as informações da configuração de Conectividade com o servidor SENH, tipo configuração do 
	endereço do servidor, a porta e o timeout.
	*************/
	public SENHApi ()throws SENHExecuteException 
	{ 
		// If the resource is absent, getResourceAsStream returns null, and the resulting
		// NullPointerException from load is reported by the generic handler as Local 02.
		try
		{
			/* Abre o arquivo de configuração senhApi.properties */			
			m_propVar.load(getClass().getResourceAsStream("/senh/senhApi.properties"));
		}
		catch(IOException erro)
		{
			throw new SENHExecuteException(12
				,  999 ,"SENHApi - Erro na abertura do arquivo Properties - "+ 
				 erro.getMessage() + " - Local 01");	
		}
		catch (Exception e)
		{
			throw new SENHExecuteException(12
				,  999 ,"SENHApi - Arquivo nÃ£o encontrado - Erro na abertura do arquivo properties - "+ 
				 e.getMessage() + " - Local 02");	
		}
	}

	/*******
	Método leArqConfiguracao
	Este método deve ser chamado logo apos o construtor, pois o construtor faz a abertura do arquivo
	de configuração senhApi.properties e a montagem de informações da Conectividade. Todos os métodos 
	que se seguem dependem, no mínimo, que este método seja executado com sucesso.
	********/
	public void leArqConfiguracao()throws SENHExecuteException
	{		
		try
		{
		    // The flag is set only after every step below succeeds, so a failed call leaves it at
		    // 0 and the next call retries the whole read.
		    if ( SENHApi.flag == 1)  //evita acessar o arquivo properties caso ja tenha sido feita esta leitura
		    					  //isto será feito para qualquer variavel que estiver dentro do prop
		    {
		    	return ;
		    }
		    // Var Armazena o diretório do Java
		    m_strDiretorioJava = System.getProperty(SENHApi.DIRETORIOJAVA);
		    				
			// Var Armazena a barra para montar o caminho
			m_strBarraCaminho = System.getProperty("file.separator");
			
			// Var Armazena o nome do usuário do sistema
			m_strUsuario = System.getProperty("user.name");			
			
			// Nome do Servidor SENH de Registro (pode ser o nome ou IP).
			m_strSENHSVREQ = m_propVar.getProperty(SENHApi.TIPO_SERVIDOR_SENHPROVEDOR,"");
			// With no provider name configured, the IP stays "" and getIPSENHsvreq has nothing to
			// resolve later.
			m_strIP = "";
			// Caso não configurado o nome do Servidor de Registro
			if ( m_strSENHSVREQ.length() == 0 )
			{
				m_strSENHSVREQ = "";
			}
			else
			{
				// A name is resolved once here; an IP literal comes back unchanged. A failure
				// surfaces as Local 04.
				InetAddress addrEndereco = InetAddress.getByName(m_strSENHSVREQ);
				m_strIP = addrEndereco.getHostAddress();
			} 
						
			// The default covers a missing key; the length check below also covers a key that is
			// present but empty.
			m_strPortProv = m_propVar.getProperty(SENHApi.TIPO_SERVIDOR_SENHPORTA,"554");
			if ( m_strPortProv.length() == 0 )
			{
				m_strPortProv = "554";
			}
									
			// The value is in seconds; getTimeout converts it to milliseconds.
			m_strTimeoutRESP = m_propVar.getProperty(SENHApi.TIPO_SERVIDOR_SENHTIMEOUT,"10");
			if ( m_strTimeoutRESP.length() == 0 )
			{
				m_strTimeoutRESP = "10";
			}					
			
		     /* Getando o endereço e obtendo o NomeDoComputador */
		    InetAddress addrEndereco = InetAddress.getLocalHost();
		    // If getLocalHost fails, its UnknownHostException is also reported as the provider not
		    // found (Local 04).
		    m_strComputerName = addrEndereco.getHostName();
		   		    
		    // Reached only when every lookup above succeeded.
		    SENHApi.flag = 1;
		}
		//Tratar aqui o erro especifíco para este método
		catch(SecurityException erro2)
		{
			throw new SENHExecuteException(12
				,  999 ,"SENHApi - " + erro2.getMessage() + " - Local 03");	
		}
		catch(UnknownHostException erro1)
		{
			throw new SENHExecuteException(12
				, 999, "SENHApi - Provedor "+ erro1.getMessage() +" nÃ£o localizado - Local 04");
		}
		catch(Exception e)
		{
			throw new SENHExecuteException(12
				, 999, "SENHApi - " + e.getMessage() + " - Local 05");
		}
	}

	/**
	 Método getUsuario
	 Retorna o nome do usuário do sistema
	*/
	public String getUsuario()
	{
		return m_strUsuario;
	}

	/**
	 Método getBarraCaminho
	 Retorna o separador usado para montar caminhos
	*/
	public String getBarraCaminho()
	{
		return m_strBarraCaminho;
	}

	/**
	 Método getSENHSVREQ
	 Retorna o nome configurado do servidor SENH de Registro
	*/
	public String getSENHSVREQ()
	{ 
	    return m_strSENHSVREQ ;
	}

	/**
	 Método getSENHIPSVREQ
	 Retorna o IP do servidor SENH de Registro
	*/
	public String getSENHIPSVREQ()
	{
		return m_strIP;	
	}

	/**
	 Método getPortProv
	 Retorna a porta configurada do provedor
	*/
	public int getPortProv()throws SENHExecuteException
	{
		// Only the exact text "0" is refused here. Any other text that parses as an int is
		// returned as is, and non-numeric text gives Local 07.
		if ( "0".equals(m_strPortProv))
		{
			throw new SENHExecuteException(12
				, 999, "SENHApi - Erro de configuraÃ§Ã£o no arquivo properties - mÃ©todo getPortProv - Local 06");
		}
		
		try
		{
			int iPortaProv = Integer.parseInt(m_strPortProv);
		    return iPortaProv;
		}
		catch(NumberFormatException e)
		{
			throw new SENHExecuteException(12
				, 999, "SENHApi - " + e.getMessage() + " - mÃ©todo getPortProv - Local 07");
		}
	}

	/**
	 Método getTimeout
	 Retorna o timeout configurado em milisegundos
	 */
	public int getTimeout()throws SENHExecuteException
	{
		// Requires leArqConfiguracao to have run first; before that the field is null.
		if (m_strTimeoutRESP.length() == 0)
		{
			throw new SENHExecuteException(12
				, 999, "SENHApi - Erro de configuraÃ§Ã£o no arquivo properties - Local 07");			
		}
		
		try
		{
			int iTimeoutRESP = Integer.parseInt(m_strTimeoutRESP);
		    // For example, "10" in the file gives 10000 ms.
		    return (iTimeoutRESP*1000);
		}
		catch(NumberFormatException e)
		{
			throw new SENHExecuteException(12
				, 999, "SENHApi - Erro de configuraÃ§Ã£o no arquivo properties - " + e.getMessage() + " - Local 08");
		}
	}

	/**
	 Método getIPSENHsvreq
	 Obtem o IP do provedor SENH - Este método tem a função de levantar o IP do servidor SENHSvreq
	 devido a possíveis mudanças de IP
	 */
	public String getIPSENHsvreq()throws SENHExecuteException
	{
		try
		{
			// This is a reference comparison. It matches the literal "" assigned in
			// leArqConfiguracao, because identical literals are the same interned object.
			if ( m_strIP == "" && m_strSENHSVREQ.length() > 0)
			{
				InetAddress addrEndereco = InetAddress.getByName(m_strSENHSVREQ);
				m_strIP = addrEndereco.getHostAddress();
			}						
			return m_strIP;
		}
		catch(UnknownHostException erro1)
		{			
			throw new SENHExecuteException(12
				, 999, "SENHApi - Erro de configuraÃ§Ã£o no arquivo properties - Local 09");
		}
	}

	/**
	 Método getComputerName
	 Obtem o nome do computador
	 */
	public String getComputerName() throws SENHExecuteException
	{
		String strAux = "";
		try
		{
			// Recupera do nome totalmente qualificado o nome do PC.
			int iTamanhoPath= m_strComputerName.length(); // Obter tamanho do nome
			// An empty name is refused. A null name, when leArqConfiguracao was never run, throws
			// here and becomes Local 11.
			if (iTamanhoPath == 0)
			{
				throw new SENHExecuteException(12
					, 999, "SENHApi - Erro de configuraÃ§Ã£o no arquivo - Local 10");				
			}
			
			// Parse no nome total do PC: retorna o nome até o primeiro "." (ou todo o nome, se não houver ".").
			int iIndexPonto = m_strComputerName.indexOf("."); //Procura a primeira ocorrencia de "."
			// For example, "pc01.rede.local" gives "pc01". A name that starts with "." gives "".
			strAux = m_strComputerName; //Sem "." o nome já é o do PC
			if (iIndexPonto != -1) //Se encontrar o "."
			{
				strAux = m_strComputerName.substring(0,iIndexPonto); //Recupera o PC
			}      
			
			return strAux;
		}
		catch(NullPointerException erro)
		{
			throw new SENHExecuteException(12
				, 999, "SENHApi - Erro no mÃ©todo getComputerName = " + erro.getMessage() + " - Local 11");
		}
	}

		/**
		Método leStringArqConfiguracao
		Tem a função de ler uma chave específica do arquivo de configuração e 
		retornar seu valor em formato String.
		*/
	public String leStringArqConfiguracao(String nomeChave) throws SENHExecuteException
	{
		try
		{
			// A missing key and an empty value both come back as "".
			String retorno = m_propVar.getProperty(nomeChave,"");
			return retorno;
		} 	
		catch (Exception e)
		{
			throw new SENHExecuteException(12
			,  999 ,"SENHApi - Erro no arquivo de configuraÃ§Ã£o = "+ 
			 e.getMessage() + " - Local 12");	
		}
	}   
}
