package senh.vo;

public class SENHClientVO {
    private String m_codigoUsuario; 
    private String m_password; 
    private String m_novaPassword;
    private String m_confirmaNovaPassword;    
    /**
     * An int return code, so 0 is both the default and a possible result.
     */
    private int m_codigoRetorno;
    private int m_codigoMensagem;
    private String m_mensagem;
    /**
     * The options are kept as one String rather than a list; nothing here splits or parses it.
     */
    private String m_opcoes; 
    private String m_nomeUsuario; 
    private String m_cargoUsuario; 
    /**
     * A single char, unlike the other user fields, which are Strings.
     */
    private char m_tipoUsuario;
    /**
     * The CNPJ is held as three separate Strings; nothing checks their length or digits or joins
     * them.
     */
    private String m_numeroCNPJ; 
    private String m_filialCNPJ; 
    private String m_controleCNPJ; 
    private String m_nomeEmpresa; 
    private String m_banco; 
    private String m_codigoJuncao; 
    private String m_secao;
    private String m_restart; 
    private String m_rotina;
    private String m_opcao;
    private String m_servidor;
    /**
     * The port and timeout are plain ints with no range check; the setters accept zero or negative
     * values.
     */
    private int m_porta;
    private int m_timeout;    
    /**
     * @return Banco
     */
    public String getM_banco() {
        return m_banco;
    }

    /**
     * @return Cargo Usuario
     */
    public String getM_cargoUsuario() {
        return m_cargoUsuario;
    }

    /**
     * @return Codigo Juncao
     */
    public String getM_codigoJuncao() {
        return m_codigoJuncao;
    }

    /**
     * @return Codigo Mensagem
     */
    public int getM_codigoMensagem() {
        return m_codigoMensagem;
    }

    /**
     * @return Codigo Retorno
     */
    public int getM_codigoRetorno() {
        // Returns 0 both when no return code was ever set and when 0 was set.
        return m_codigoRetorno;
    }

    /**
     * @return Codigo Usuario
     */
    public String getM_codigoUsuario() {
        return m_codigoUsuario;
    }

    /**
     * @return Confirma Nova Password
     */
    public String getM_confirmaNovaPassword() {
        // Returns exactly what was set; nothing here compares it with the new password.
        return m_confirmaNovaPassword;
    }

    /**
     * @return Controle CNPJ da Empresa
     */
    public String getM_controleCNPJ() {
        return m_controleCNPJ;
    }

    /**
     * @return Filial CNPJ da Empresa
     */
    public String getM_filialCNPJ() {
        return m_filialCNPJ;
    }

    /**
     * @return Mensagem
     */
    public String getM_mensagem() {
        return m_mensagem;
    }

    /**
     * @return Nome da Empresa
     */
    public String getM_nomeEmpresa() {
        return m_nomeEmpresa;
    }

    /**
     * @return nome do usuario
     */
    public String getM_nomeUsuario() {
        return m_nomeUsuario;
    }

    /**
     * @return Nova Password
     */
    public String getM_novaPassword() {
        return m_novaPassword;
    }

    /**
     * @return CNPJ da Empresa
     */
    public String getM_numeroCNPJ() {
        return m_numeroCNPJ;
    }

    /**
     * @return Opcao
     */
    public String getM_opcao() {
        return m_opcao;
    }

    /**
     * @return Opcoes
     */
    public String getM_opcoes() {
        return m_opcoes;
    }

    /**
     * @return Password
     */
    public String getM_password() {
        return m_password;
    }

    /**
     * @return Porta
     */
    public int getM_porta() {
        return m_porta;
    }

    /**
     * @return Restart
     */
    public String getM_restart() {
        return m_restart;
    }

    /**
     * @return Rotina
     */
    public String getM_rotina() {
        return m_rotina;
    }

    /**
     * @return Secao
     */
    public String getM_secao() {
        return m_secao;
    }

    /**
     * @return Servidor
     */
    public String getM_servidor() {
        return m_servidor;
    }

    /**
     * @return Timeout
     */
    public int getM_timeout() {
        return m_timeout;
    }

    /**
     * @return Tipo de usuario
     */
    public char getM_tipoUsuario() {
        return m_tipoUsuario;
    }

    /**
     * Banco
     */
    public void setM_banco(String m_banco) {
        this.m_banco = m_banco;
    }

    /**
     * Cargo Usuario
     */
    public void setM_cargoUsuario(String m_cargoUsuario) {
        this.m_cargoUsuario = m_cargoUsuario;
    }

    /**
     * Codigo Juncao
     */
    public void setM_codigoJuncao(String m_codigoJuncao) {
        this.m_codigoJuncao = m_codigoJuncao;
    }

    /**
     * Codigo Mensagem
     */
    public void setM_codigoMensagem(int m_codigoMensagem) {
        this.m_codigoMensagem = m_codigoMensagem;
    }

    /**
     * Codigo Retorno
     */
    public void setM_codigoRetorno(int m_codigoRetorno) {
        // Stores the code as is; nothing here reacts to its value or updates the message fields
        // with it.
        this.m_codigoRetorno = m_codigoRetorno;
    }

    /**
     * Codigo Usuario
     */
    public void setM_codigoUsuario(String m_codigoUsuario) {
        this.m_codigoUsuario = m_codigoUsuario;
    }

    /**
     * Confirma Nova Password
     */
    public void setM_confirmaNovaPassword(String m_confirmaNovaPassword) {
        // Kept separate from m_novaPassword; this class never checks that the two match.
        this.m_confirmaNovaPassword = m_confirmaNovaPassword;
    }

    /**
     * Controle CNPJ da Empresa
     */
    public void setM_controleCNPJ(String m_controleCNPJ) {
        this.m_controleCNPJ = m_controleCNPJ;
    }

    /**
     * Filial CNPJ da Empresa
     */
    public void setM_filialCNPJ(String m_filialCNPJ) {
        this.m_filialCNPJ = m_filialCNPJ;
    }

    /**
     * Mensagem
     */
    public void setM_mensagem(String m_mensagem) {
        this.m_mensagem = m_mensagem;
    }

    /**
     * Nome Empresa
     */
    public void setM_nomeEmpresa(String m_nomeEmpresa) {
        this.m_nomeEmpresa = m_nomeEmpresa;
    }

    /**
     * Nome Usuario
     */
    public void setM_nomeUsuario(String m_nomeUsuario) {
        this.m_nomeUsuario = m_nomeUsuario;
    }

    /**
     * Nova Password
     */
    public void setM_novaPassword(String m_novaPassword) {
        this.m_novaPassword = m_novaPassword;
    }

    /**
     * Numero CNPJ Empresa
     */
    public void setM_numeroCNPJ(String m_numeroCNPJ) {
        this.m_numeroCNPJ = m_numeroCNPJ;
    }

    /**
     * Opcao
     */
    public void setM_opcao(String m_opcao) {
        this.m_opcao = m_opcao;
    }

    /**
     * Opcoes
     */
    public void setM_opcoes(String m_opcoes) {
        this.m_opcoes = m_opcoes;
    }

    /**
     * Password
     */
    public void setM_password(String m_password) {
        // Stores the String reference as given, with no trimming or null check.
        this.m_password = m_password;
    }

    /**
     * Porta
     */
    public void setM_porta(int m_porta) {
        // Any int is accepted, for example -1 or 70000, since nothing checks the value against the
        // valid port range.
        this.m_porta = m_porta;
    }

    /**
     * Restart
     */
    public void setM_restart(String m_restart) {
        this.m_restart = m_restart;
    }

    /**
     * Rotina
     */
    public void setM_rotina(String m_rotina) {
        this.m_rotina = m_rotina;
    }

    /**
     * Secao
     */
    public void setM_secao(String m_secao) {
        this.m_secao = m_secao;
    }

    /**
     * Servidor
     */
    public void setM_servidor(String m_servidor) {
        // The address String is stored as given and never resolved or validated here.
        this.m_servidor = m_servidor;
    }

    /**
     * Timeout
     */
    public void setM_timeout(int m_timeout) {
        // Stored as given; the unit of the value is not set by this class.
        this.m_timeout = m_timeout;
    }

    /**
     * Tipo usuario
     */
    public void setM_tipoUsuario(char m_tipoUsuario) {
        this.m_tipoUsuario = m_tipoUsuario;
    }
}
