/*
 * Little-endian ByteEncoder that puts the least significant byte first: encodeShort(0x1234) gives
 * {0x34, 0x12} and encodeInt(0x01020304) gives {0x04, 0x03, 0x02, 0x01}. Single bytes pass through
 * unchanged.
 */
package unnamed;

public class LittleEndianEncoder
  implements ByteEncoder
{
  public byte encodeByte(byte value)
  {
    return value;
  }

  public byte[] encodeShort(short value)
  {
    byte[] bytes = new byte[2];
    bytes[1] = (byte)(value >> 8 & 0xFF);
    bytes[0] = (byte)(value & 0xFF);

    return bytes;
  }

  public byte[] encodeInt(int value)
  {
    byte[] bytes = new byte[4];
    bytes[3] = (byte)(value >> 24 & 0xFF);
    bytes[2] = (byte)(value >> 16 & 0xFF);
    bytes[1] = (byte)(value >> 8 & 0xFF);
    bytes[0] = (byte)(value & 0xFF);

    return bytes;
  }
}
