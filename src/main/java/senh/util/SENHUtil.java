/*
 * Converts between ints or shorts and byte arrays stored low byte first, and turns bytes into
 * chars one for one. Readers swap the input into high-first order before assembling; writers emit
 * the low byte first.
 */
package senh.util;

public class SENHUtil {
	
	/**
	 * Reads only the first four bytes, so a shorter array throws. For example, {0x01,0,0,0} gives
	 * 1.
	 */
	public static int ByteInvToInt(byte bTam[]) {
		int iTam = 0;
		byte bInvTam[] = new byte[4];
		bInvTam[3] = bTam[0];
		bInvTam[2] = bTam[1];
		bInvTam[1] = bTam[2];
		bInvTam[0] = bTam[3];		
		iTam = ((bInvTam[0] & 0xFF) << 24 | 
				(bInvTam[1] & 0xFF) << 16  | 
				(bInvTam[2] & 0xFF) <<  8  |
			    (bInvTam[3] & 0xFF));		
		return (iTam);
	}

	public static short ByteInvToShort(byte bTam[]) {
		short iTam = 0;
		byte bInvTam[] = new byte[2];
		bInvTam[1] = bTam[0];
		bInvTam[0] = bTam[1];
		// The 0xFF masks stop sign extension, so {0xFF,0x7F} gives 0x7FFF.
		iTam = (short) (((bInvTam[0] & 0xFF) << 8 )| (bInvTam[1] & 0xFF));
		return (iTam);
	}


	public static byte[] IntToByteInv(int iTam) {
		byte bInvTam[] = new byte[4];
		  bInvTam[0] = (byte) (iTam & 0xFF);
		  bInvTam[1] = (byte) ((iTam >>> 8) & 0xFF);
		  bInvTam[2] = (byte) ((iTam >>> 16) & 0xFF);
		  bInvTam[3] = (byte) ((iTam >>> 24) & 0xFF);	
		return (bInvTam);				
	}
	
	public static byte[] ShortToByteInv(short iTam) {
		byte bInvTam[] = new byte[2];
		  bInvTam[0] = (byte) (iTam & 0xFF);
		  bInvTam[1] = (byte) ((iTam >>> 8) & 0xFF);
		return (bInvTam);				
	}
	
	public static String byteToChar(byte bwrk[]) {
		StringBuffer stringBuffer = new StringBuffer();
		for (byte element : bwrk) {
			// Each byte maps to a char from 0 to 255.
			stringBuffer.append((char) (element & 0xFF));
		}
		return stringBuffer.toString();
	}
	

}
