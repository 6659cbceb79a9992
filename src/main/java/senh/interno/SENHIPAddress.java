/*
 * Converts an IPv4 address between its dotted-decimal string and a packed 32-bit int, and keeps
 * both forms so either can be read back without converting again.
 */
package senh.interno;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import senh.util.SENHExecuteException;

public class SENHIPAddress 
{
	private int m_ipInt;
	private String m_ipString;
		
	public SENHIPAddress(int ipInt) 
	{
		m_ipInt = ipInt;
		m_ipString = iptoString(ipInt);
	}
	
	public SENHIPAddress(String ipString) 
	{
		m_ipString = ipString;
		m_ipInt = iptoInt(ipString);
	}
		
	public static String iptoString(int ipI) 
	{
		String ip = "";
		
		for (int i = 3; i > 0; i--) 
		{
			// Shifts right by 24, 16, then 8 bits and masks one byte each, so the high byte comes
			// first; 0xC0A80001 yields "192.168.0." before the last byte.
			ip = ip + Integer.toString(ipI>>(i*8)&0xff) + '.';
		}
		
		ip = ip + Integer.toString(ipI & 0xff);
			
		return ip;
	}
		
	public static int iptoInt(String ipS) throws SENHExecuteException 
	{
		int ip = 0;
		try
		{
			StringTokenizer st = new StringTokenizer(ipS,".");
			
			for (int i=3; i>=0; i--) 
			{
				// The first token fills the top byte; fewer than four tokens throws
				// NoSuchElementException (Local 02), and extra tokens are ignored.
				ip += Integer.parseInt(st.nextToken()) << (8 * i);
			}
			return ip;
		}
		catch(NumberFormatException e)
		{
			throw new SENHExecuteException(12
				, 999, "IPAddress.iptoInt() - Local 01");
		}
		catch(NoSuchElementException e)
		{
			throw new SENHExecuteException(12
				, 999, "IPAddress.iptoInt() - Local 02");
		}
	}
		
	public int toInt() 
	{
		return m_ipInt;
	}
		
	public String toString() 
	{
		return m_ipString;
	}

	public int getiIP() 
	{
		return m_ipInt;
	}

	public String getstrIP() 
	{
		return m_ipString;
	}
}
