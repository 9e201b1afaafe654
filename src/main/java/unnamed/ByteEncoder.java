/*
 * Contract for turning byte, short and int values into encoded bytes.
 */
package unnamed;

public abstract interface ByteEncoder
{
  public abstract byte encodeByte(byte value);

  public abstract byte[] encodeShort(short value);

  public abstract byte[] encodeInt(int value);
}
