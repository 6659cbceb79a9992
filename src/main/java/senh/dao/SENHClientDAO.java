/*
 * Builds the fixed-layout binary request sent to the password server and parses the server's
 * replies. montarLayoutTransmissao writes a 186-byte header and then data specific to the
 * transaction. The header holds the length prefix, signature, ids, the zero-padded transaction,
 * user, host and program names, and the text length. The reply readers walk the same header only
 * to advance through it, then read the return code, reason code and message, and then the
 * transaction data. A reply with a positive return code, or a failed stream, becomes a
 * SENHExecuteException. The methods are independent of each other; the instance fields only keep
 * the values of the last request built.
 */
package senh.dao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;

import senh.util.SENHExecuteException;
import senh.util.SENHUtil;
import senh.vo.SENHClientVO;
import senh.vo.SENHDadosCadastraisVO;
import senh.vo.SENHRotinaVO;

/**
 * Monta as mensagens enviadas ao servidor de senhas e interpreta as respostas.
 */
public class SENHClientDAO {
   
   /**
    * Only the initial capacity of the output stream and the size of byDados; byDados is replaced
    * by toByteArray, and a longer message simply grows the stream.
    */
   private static final int MAX_BUFFER = 8192;
   
   /**
    * Source of zero padding for every text field; the longest pad written is 65 bytes, so 80 bytes
    * is always enough.
    */
   private byte[] m_abyZeros;
   private byte[] m_abyBrancos;
   private byte zero = 0;
   
   /**
    * Copies of the VO values taken by the last call to montarLayoutTransmissao; each call
    * overwrites them, so two builds running at once on one instance would share them.
    */
   private String m_codigoUsuario;   
   private String m_password;
   private String m_novaPassword;
   private String m_confirmaNovaPassword;
   private String m_restart;


   /**
    * Monta o layout a ser enviado na comunicação com o servidor
    * @param vo - dados do usuario
    * @param transacao - SENH0001 - Altera Senha
    *                    SENH0002 - Lista Pastas de acesso
    *                    SENH0003 - Recupera Restart
    *
    * @return byte[] dadosEnviar
    *
    */
   public byte[] montarLayoutTransmissao(SENHClientVO vo, String transacao)
                     throws SENHExecuteException, IOException {
                   
      ByteArrayOutputStream m_baos = new ByteArrayOutputStream(MAX_BUFFER);
      byte[] byDados = new byte[MAX_BUFFER];
      short  Tamanho       = 0;
      short  TamanhoTexto  = 0;
      byte[] wrkTamanho;
      
      // Tamanho is the full message length, counting its own 2-byte prefix. SENH0001 gives 186
      // header bytes + 8 for the user code + 27 for three 9-byte passwords = 221. Any other
      // transaction gets 202 = 186 + 8 + 8, which fits the SENH0002 and SENH0003 bodies.
      if(transacao.equalsIgnoreCase("SENH0001")) {
        TamanhoTexto = 32;
        Tamanho = 221;
      } else {
        TamanhoTexto = 16;
        Tamanho = 202;
      }
      
      // Fixed header values; writeInt and writeShort emit them big-endian.
      int Assinatura       = -185339151;
      int FID              = 1;
      int TipoMensagem     = 1;
      short CodigoRetorno  = 0;
      int SocketClient     = 0;
      int ProximoFila      = 0;
      
      m_abyZeros = new byte[80];
      Arrays.fill(m_abyZeros,zero);
      
      wrkTamanho  = new byte[2];
     
      try {  
         // Gera objeto e grava dados para envio no Output Stream
         DataOutputStream m_dosSaidaDados = new DataOutputStream(m_baos);   
         
         // The length prefix goes through SENHUtil.ShortToByteInv and is written byte by byte, so
         // its byte order is whatever that helper returns, not the big-endian order of the fields
         // after it.
         wrkTamanho = SENHUtil.ShortToByteInv(Tamanho);
         m_dosSaidaDados.writeByte(wrkTamanho[0]);
         m_dosSaidaDados.writeByte(wrkTamanho[1]);
   
         m_dosSaidaDados.writeInt(Assinatura);
         m_dosSaidaDados.writeByte(FID);
         m_dosSaidaDados.writeByte(TipoMensagem);
         m_dosSaidaDados.writeShort(CodigoRetorno);
         m_dosSaidaDados.writeInt(SocketClient);
         
         // Every text field follows one pattern: writeBytes keeps only the low byte of each char,
         // then zeros fill the field width, e.g. "SENH0001" is 8 bytes plus 57 zeros = 65. A value
         // longer than its field makes iTamFalta negative, and the write then throws
         // IndexOutOfBoundsException, which the IOException handler does not catch.
         String wrkAux = transacao;
         m_dosSaidaDados.writeBytes(wrkAux);
         int iTamFalta = 65 - wrkAux.length();
         m_dosSaidaDados.write(m_abyZeros, 0, iTamFalta);
         
         // The user code is written twice, in this 20-byte header field and in the 8-byte data
         // field below, so a code of more than 8 characters fails there. A null code throws
         // NullPointerException.
         wrkAux = vo.getM_codigoUsuario();
         m_dosSaidaDados.writeBytes(wrkAux);         
         iTamFalta = 20 - wrkAux.length();
         m_dosSaidaDados.write(m_abyZeros, 0, iTamFalta);
         

         // getLocalHost can throw UnknownHostException, an IOException, which ends in the "Local
         // 01" error below.
         InetAddress end = InetAddress.getLocalHost();
         String nomeEstacao = end.getHostName();
         // Truncation to 16 characters keeps the host name padding from going negative.
         wrkAux = nomeEstacao.length() > 16 ? nomeEstacao.substring(0, 16) : nomeEstacao;
         m_dosSaidaDados.writeBytes(wrkAux);         
         iTamFalta = 16 - wrkAux.length();
         m_dosSaidaDados.write(m_abyZeros, 0, iTamFalta);

                  
         wrkAux = "senhtapi.exe";
         m_dosSaidaDados.writeBytes(wrkAux);         
         iTamFalta = 65 - wrkAux.length();
         m_dosSaidaDados.write(m_abyZeros, 0, iTamFalta);
         
         m_dosSaidaDados.writeInt(ProximoFila);
         // write(int) keeps only the low byte and writeByte(0) adds a zero high byte, so the text
         // length goes out low byte first, e.g. 16 → 0x10 0x00.
         m_dosSaidaDados.write(TamanhoTexto);
         m_dosSaidaDados.writeByte(0);
         
         /* gravacao dos dados da transacao */

         m_codigoUsuario = vo.getM_codigoUsuario();
         // The data area starts here, at offset 186.
         m_dosSaidaDados.writeBytes(m_codigoUsuario);         
         iTamFalta = 8 - m_codigoUsuario.length();
         m_dosSaidaDados.write(m_abyZeros, 0, iTamFalta);
         
         if(transacao.equalsIgnoreCase("SENH0001")) {
           
           // m_password must not be null, since writeBytes needs its length.
           m_password = vo.getM_password();
           m_novaPassword = vo.getM_novaPassword();
           m_confirmaNovaPassword = vo.getM_confirmaNovaPassword();
           
           /*Separa AlteraSenha de RecuperaAcessos*/           
           if(m_novaPassword == null && m_confirmaNovaPassword == null) {
             m_novaPassword = "";
             m_confirmaNovaPassword = "";
           } 

           
           m_dosSaidaDados.writeBytes(m_password);         
           iTamFalta = 9 - m_password.length();
           m_dosSaidaDados.write(m_abyZeros, 0, iTamFalta);
           
           m_dosSaidaDados.writeBytes(m_novaPassword);         
           iTamFalta = 9 - m_novaPassword.length();
           m_dosSaidaDados.write(m_abyZeros, 0, iTamFalta);           
               
           m_dosSaidaDados.writeBytes(m_confirmaNovaPassword);         
           iTamFalta = 9 - m_confirmaNovaPassword.length();         
           m_dosSaidaDados.write(m_abyZeros, 0, iTamFalta);

         }          
         
         if(transacao.equalsIgnoreCase("SENH0002")) {
           // "PROCESSO" is exactly 8 bytes, so no padding is written; the data area is 16 bytes,
           // matching TamanhoTexto.
           m_dosSaidaDados.writeBytes("PROCESSO");                          
         }
         
         
         // The restart is read for every transaction but written only for SENH0003. A null restart
         // becomes 8 zero bytes, so the data area is still 16 bytes.
         m_restart = vo.getM_restart();
         if(transacao.equalsIgnoreCase("SENH0003")) {                   
        	 if(vo.getM_restart() != null){
	        	 m_dosSaidaDados.writeBytes(m_restart);                          
	             iTamFalta = 8 - m_restart.length();
	             m_dosSaidaDados.write(m_abyZeros, 0, iTamFalta);         
        	 }else{
        		 m_dosSaidaDados.write(m_abyZeros, 0, 8);
        	 }
         }
                  
         m_dosSaidaDados.flush();
            
         // toByteArray holds only the bytes written, so its length equals Tamanho for the three
         // known transactions.
         byDados = m_baos.toByteArray();
         return byDados;
           
      } catch(IOException e){
           // The error codes are stored in the caller's VO before the throw, so the VO and the
           // exception carry the same 12/999 values.
           vo.setM_codigoRetorno(12);
           vo.setM_codigoMensagem(999);
           vo.setM_mensagem("SENHClientDAO - Erro TCP/IP - " + e.getMessage() + " Local 01");
           throw new SENHExecuteException(vo.getM_codigoRetorno(),
                                          vo.getM_codigoMensagem(),
                                          vo.getM_mensagem());
      } 
   }
   
  /**
   * Metodo que trata dados recebidos do servidor quando SENH0001
   * @param layoutTransmissao - byte[] recebidos
   *
   * @return SENHClientVO vo - VO com o retorno, a mensagem e o texto recebidos
   * 
   *
   */   
   public SENHClientVO tratarDadosRecebidos(byte[] layoutTransmissao) throws SENHExecuteException
   {
     SENHClientVO vo = new SENHClientVO();
     ByteArrayInputStream m_Dados = new ByteArrayInputStream(layoutTransmissao);
     byte[] bwrk = new byte[2];

     // Placeholders only; both are overwritten from the reply.
     short tamanho = 218;
     short tamanhoTexto = 32;

     
     try {
       DataInputStream m_bais = new DataInputStream(m_Dados);
       
       // On a ByteArrayInputStream, read returns fewer bytes, or -1 at the end, without throwing,
       // so a short reply leaves zeros in bwrk instead of failing.
       m_bais.read(bwrk,0,2);
       tamanho=SENHUtil.ByteInvToShort(bwrk);
       
       // Signature, FID, message type, return short, socket, transaction, user, host, program and
       // ProximoFila mirror the request layout (4,1,1,2,4,65,20,16,65,4 bytes). They are read only
       // to advance, reaching offset 184.
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);
       
       bwrk = new byte[1];
       m_bais.read(bwrk,0,1);
       
       bwrk = new byte[1];
       m_bais.read(bwrk,0,1);
       
       bwrk = new byte[2];
       m_bais.read(bwrk,0,2);
       
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);
       
       
       bwrk = new byte[65];
       m_bais.read(bwrk,0,65);
       
       bwrk = new byte[20];
       m_bais.read(bwrk,0,20);
       
       bwrk = new byte[16];
       m_bais.read(bwrk,0,16);
       
       bwrk = new byte[65];
       m_bais.read(bwrk,0,65);
       
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);       
       
       bwrk = new byte[2];
       m_bais.read(bwrk,0,2);       
       // The text length at offset 184 covers the return code, reason code and message, so the
       // message takes tamanhoTexto - 8 bytes, e.g. 32 → 24. A value below 8 throws
       // NegativeArraySizeException.
       tamanhoTexto=SENHUtil.ByteInvToShort(bwrk);

       
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);  
       int ApplRc = SENHUtil.ByteInvToInt(bwrk);
       vo.setM_codigoRetorno(ApplRc);
       
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);  
       int ApplRs = SENHUtil.ByteInvToInt(bwrk);       
       vo.setM_codigoMensagem(ApplRs);  

       bwrk = new byte[tamanhoTexto - 8];
       m_bais.read(bwrk, 0, tamanhoTexto - 8);
       vo.setM_mensagem(SENHUtil.byteToChar(bwrk).trim());
       
       // Any positive return code becomes an exception carrying the server's codes and trimmed
       // message; otherwise the filled VO is returned.
       if(vo.getM_codigoRetorno() > 0) {
          throw new SENHExecuteException(vo.getM_codigoRetorno(),
                                         vo.getM_codigoMensagem(),
                                         vo.getM_mensagem());
       }
       
     } catch (IOException e) {
       // Uses whatever codes and message were stored in the VO before the failure.
       throw new SENHExecuteException(vo.getM_codigoRetorno(),
                                      vo.getM_codigoMensagem(),
                                      vo.getM_mensagem());
     } 
     return vo;

   }

  /**
   * Metodo que trata os dados cadastrais recebidos do servidor
   * @param layoutTransmissao - byte[] recebidos
   *
   * @return SENHDadosCadastraisVO dadosVO - dados cadastrais do usuario
   * 
   *
   */   
   public SENHDadosCadastraisVO tratarDadosCadastrais(byte[] layoutTransmissao) throws SENHExecuteException
   {
     // dadosVO is what is returned; vo only carries the codes and message for exceptions.
     SENHDadosCadastraisVO dadosVO = new SENHDadosCadastraisVO();
     SENHClientVO vo = new SENHClientVO();
     
     ByteArrayInputStream m_Dados = new ByteArrayInputStream(layoutTransmissao);
     byte[] bwrk = new byte[2];

     short tamanho = 218;
     short tamanhoTexto = 32;

     
     try {
       DataInputStream m_bais = new DataInputStream(m_Dados);
       m_bais.read(bwrk,0,2);
       tamanho=SENHUtil.ByteInvToShort(bwrk);
       
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);
       
       bwrk = new byte[1];
       m_bais.read(bwrk,0,1);
       
       bwrk = new byte[1];
       m_bais.read(bwrk,0,1);
       
       bwrk = new byte[2];
       m_bais.read(bwrk,0,2);       
       
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);
       
       bwrk = new byte[65];
       m_bais.read(bwrk,0,65);
       
       bwrk = new byte[20];
       m_bais.read(bwrk,0,20);
       
       bwrk = new byte[16];
       m_bais.read(bwrk,0,16);
       
       bwrk = new byte[65];
       m_bais.read(bwrk,0,65);
       
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);       
       
       bwrk = new byte[2];
       m_bais.read(bwrk,0,2);       
       tamanhoTexto=SENHUtil.ByteInvToShort(bwrk);

       
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);  
       int ApplRc = SENHUtil.ByteInvToInt(bwrk);
       vo.setM_codigoRetorno(ApplRc);
       
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);  
       int ApplRs = SENHUtil.ByteInvToInt(bwrk);       
       vo.setM_codigoMensagem(ApplRs);  
       
       // Unlike tratarDadosRecebidos, the message is a fixed 256 bytes whatever tamanhoTexto says,
       // so the registration data starts at offset 186 + 8 + 256 = 450.
       bwrk = new byte[256];
       m_bais.read(bwrk,0,256);        
       vo.setM_mensagem(SENHUtil.byteToChar(bwrk).trim());
       
       // The check runs before any registration field is parsed, so an error reply returns no
       // partial data.
       if(vo.getM_codigoRetorno() > 0) {
          throw new SENHExecuteException(vo.getM_codigoRetorno(),
                                         vo.getM_codigoMensagem(),
                                         vo.getM_mensagem());
       }
       
       // Skips 32 bytes, then reads the 41-byte name, skips 8, and reads 1-byte state and 1-byte
       // type.
       bwrk = new byte[32];
       m_bais.read(bwrk,0,32);
       
       bwrk = new byte[41];
       m_bais.read(bwrk,0,41);
       dadosVO.setNomeUsuario(SENHUtil.byteToChar(bwrk).trim());
                     
       bwrk = new byte[8];
       m_bais.read(bwrk,0,8);
       
       bwrk = new byte[1];
       m_bais.read(bwrk,0,1);
       dadosVO.setEstado(SENHUtil.byteToChar(bwrk).trim());
       
       bwrk = new byte[1];
       m_bais.read(bwrk,0,1);
       dadosVO.setTipo(SENHUtil.byteToChar(bwrk).trim());


       // Type "B" selects the 23-byte bank layout (6+6+4+7). Any other value, including a blank
       // that trims to "", selects the 60-byte company layout (10+6+3+41).
       if(dadosVO.getTipo().equalsIgnoreCase("B")) {
         bwrk = new byte[6];
         m_bais.read(bwrk,0,6);
         dadosVO.setBanco(SENHUtil.byteToChar(bwrk).trim());
         
         
         bwrk = new byte[6];
         m_bais.read(bwrk,0,6);
         dadosVO.setCodigoJuncao(SENHUtil.byteToChar(bwrk).trim());
         
         bwrk = new byte[4];
         m_bais.read(bwrk,0,4);
         dadosVO.setSecao(SENHUtil.byteToChar(bwrk).trim());
      
         bwrk = new byte[7];
         m_bais.read(bwrk,0,7);
         dadosVO.setCargo(SENHUtil.byteToChar(bwrk).trim());


       } else {
         bwrk = new byte[10];
         m_bais.read(bwrk,0,10);
         dadosVO.setNumeroCGC(SENHUtil.byteToChar(bwrk).trim());
         
         bwrk = new byte[6];
         m_bais.read(bwrk,0,6);
         dadosVO.setFilialCGC(SENHUtil.byteToChar(bwrk).trim());
         
         bwrk = new byte[3];
         m_bais.read(bwrk,0,3);
         dadosVO.setControleCGC(SENHUtil.byteToChar(bwrk).trim());
      
         bwrk = new byte[41];
         m_bais.read(bwrk,0,41);
         dadosVO.setNomeEmpresa(SENHUtil.byteToChar(bwrk).trim());

       }

     } catch (IOException e) {
       // Unlike tratarDadosRecebidos, the exception text is the stream error's message.
       throw new SENHExecuteException(vo.getM_codigoRetorno(),
                                      vo.getM_codigoMensagem(),
                                      e.getMessage());
     } 
     return dadosVO;

   }

  /**
   * Metodo que trata dados recebidos do servidor quando SENH0002( lista )
   * @param layoutTransmissao - byte[] recebidos
   *
   * @return ArrayList - lista de SENHRotinaVO com as rotinas de acesso
   * 
   *
   */   
   public ArrayList tratarPastaAcesso(byte[] layoutTransmissao) throws SENHExecuteException
   {
       
     SENHRotinaVO pastaVO = null;
     SENHClientVO vo = new SENHClientVO();
     ByteArrayInputStream m_Dados = new ByteArrayInputStream(layoutTransmissao);
     ArrayList array = new ArrayList();

     short tamanho = 218;
     short tamanhoTexto = 32;
     // Counts the text bytes consumed from the return code onward, for comparison with
     // tamanhoTexto.
     int length = 0;
     
     try {
       DataInputStream m_bais = new DataInputStream(m_Dados);
       
       byte[] bwrk = new byte[2];
       m_bais.read(bwrk,0,2);
       tamanho=SENHUtil.ByteInvToShort(bwrk);
       
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);
       
       bwrk = new byte[1];
       m_bais.read(bwrk,0,1);
       
       bwrk = new byte[1];
       m_bais.read(bwrk,0,1);
       
       bwrk = new byte[2];
       m_bais.read(bwrk,0,2);
       
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);
       
       bwrk = new byte[65];
       m_bais.read(bwrk,0,65);
       
       bwrk = new byte[20];
       m_bais.read(bwrk,0,20);
       
       bwrk = new byte[16];
       m_bais.read(bwrk,0,16);
       
       bwrk = new byte[65];
       m_bais.read(bwrk,0,65);
       
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);       
       
       bwrk = new byte[2];
       m_bais.read(bwrk,0,2);       
       tamanhoTexto=SENHUtil.ByteInvToShort(bwrk);

       
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);  
       int ApplRc = SENHUtil.ByteInvToInt(bwrk);
       length += bwrk.length;
       vo.setM_codigoRetorno(ApplRc);
       
       bwrk = new byte[4];
       m_bais.read(bwrk,0,4);  
       int ApplRs = SENHUtil.ByteInvToInt(bwrk);       
       length += bwrk.length;
       vo.setM_codigoMensagem(ApplRs);  
       
       // Here the message and restart are kept untrimmed.
       bwrk = new byte[256];
       m_bais.read(bwrk,0,256);
       length += bwrk.length;
       vo.setM_mensagem(SENHUtil.byteToChar(bwrk));
                
       // The restart sits at offset 450, the same spot recRestart reads; after it length is
       // 4+4+256+8 = 272.
       bwrk = new byte[8];
       m_bais.read(bwrk,0,8);
       length += bwrk.length;
       vo.setM_restart(SENHUtil.byteToChar(bwrk));

       // Each entry takes 72 bytes, 4 for the routine and 68 for the options. Example:
       // tamanhoTexto 416 runs 272 → 344 → 416 and yields two entries. With 274, the routine read
       // reaches 276 > 274 and the loop breaks with none.
       while (length < tamanhoTexto) {
         pastaVO = new SENHRotinaVO();
         
         bwrk = new byte[4];
         m_bais.read(bwrk,0,4);
         pastaVO.setRotina(SENHUtil.byteToChar(bwrk));
         length += bwrk.length;
         // The loop breaks only when the routine overshoots. If the routine ends exactly at
         // tamanhoTexto, the 68 option bytes are still read (zeros past the buffer end) and the
         // entry is added.
         if(length > tamanhoTexto) {
           break;
         }
       
         bwrk = new byte[68];
         m_bais.read(bwrk,0,68);
         length += bwrk.length;
         pastaVO.setOpcoes(SENHUtil.byteToChar(bwrk));        
         array.add(pastaVO);

       }
       // The server's return code is stored but not tested. A reply whose text ends before the
       // first entry, error replies included, raises this 8/116 exception instead.
       if(array.size() == 0){
         vo.setM_codigoRetorno(8);
         vo.setM_codigoMensagem(116);
         vo.setM_mensagem("UsuÃ¡rio nÃ£o possui acesso a nenhuma rotina do Sistema de Senhas");
         throw new SENHExecuteException(vo.getM_codigoRetorno(),
                                        vo.getM_codigoMensagem(),
                                        vo.getM_mensagem());
       }
     } catch (IOException e) {
       // Reports the stream error's message with the codes read so far.
       throw new SENHExecuteException(vo.getM_codigoRetorno(),
                                      vo.getM_codigoMensagem(),
                                      e.getMessage());
     } 
     return array;

   }
   
   
  /**
   * Metodo recebe dados no byte recebido do servidor quando SENH0003 e retorna o restart
   * @param dadosRecebidos - byte[] recebidos
   *
   * @return String - restart recebido
   * 
   *
   */      
   public String recRestart(byte[] dadosRecebidos)      
   {
     // No header parsing: the restart is taken at fixed offset 450 = 186 header + 4 return + 4
     // reason + 256 message, the same position tratarPastaAcesso uses.
     ByteArrayInputStream m_Dados = new ByteArrayInputStream(dadosRecebidos);
    
     byte[] bwrk = null;
     
     
     try {
       DataInputStream m_bais = new DataInputStream(m_Dados);
       bwrk = new byte[450];
       m_bais.read(bwrk,0,450);
                  
       bwrk = new byte[8];
       m_bais.read(bwrk,0,8);

     } catch (Exception e) {
       return "";
     } 
     // bwrk is always the 8-byte restart buffer here, because the catch returns before reaching
     // this line.
     return SENHUtil.byteToChar(bwrk);
     
   }

}
