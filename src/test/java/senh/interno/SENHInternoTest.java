/*
 * Checks converting an IP address between dotted text and int, and reading the network settings
 * from the configuration file.
 */
package senh.interno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;

import senh.util.SENHExecuteException;

class SENHInternoTest {

	@Test
	void enderecoIPConvertidoNosDoisSentidos() {
		// 127·2^24 + 1 = 2130706433.
		assertEquals(2130706433, new SENHIPAddress("127.0.0.1").toInt());
		assertEquals("127.0.0.1", new SENHIPAddress(2130706433).toString());
		assertThrows(SENHExecuteException.class, () -> new SENHIPAddress("localhost"));
		assertThrows(SENHExecuteException.class, () -> new SENHIPAddress("127.0"));
	}

	@Test
	void configuracaoDeRedeLida() throws Exception {
		SENHApi api = new SENHApi();
		api.leArqConfiguracao();
		assertEquals(5540, api.getPortProv());
		assertEquals(10000, api.getTimeout());
		assertTrue(InetAddress.getByName(api.getSENHIPSVREQ()).isLoopbackAddress());
		// Compares only the part of the host name before the first dot.
		assertEquals(InetAddress.getLocalHost().getHostName().split("\\.")[0], api.getComputerName());
	}
}
