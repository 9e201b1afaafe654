/*
 * Classifies a dotted address string into an integer status once, at construction, using the given
 * number as the third octet that the address must carry. The constructor rejects blank input or
 * input with fewer than four dot-separated parts. Otherwise it fills the octets array, checks it
 * against the two loopback arrays, then against the special prefix, and finally maps the fourth
 * octet to a code. The three public predicates only read the resulting status and group the codes
 * into nested sets.
 */
package unnamed;

import java.util.StringTokenizer;

public class AddressStatus
{
    private String address;

    public static final String[] loopbackAddressA = new String[] { "127", "1", "0", "0" };

    public static final String[] loopbackAddressB = new String[] { "127", "0", "0", "1" };

    private String[] octets = { "", "", "", "" };

    private String firstOctet = "127";

    private String secondOctet = "1";

    private String[] allowedFourthOctets = { "0", "1" };

    /**
     * Every constructor path overwrites this initial value, because classifyFourthOctet assigns a
     * code on every branch.
     */
    public int status = -99;
    private int thirdOctet;

    // Status codes: 10 incomplete address, 11 unrecognised, 12 loopback, 13-17 chosen by the fourth octet.
    public AddressStatus(String address, int thirdOctet)
    {
        this.address = address;
        this.thirdOctet = thirdOctet;

        if(isIncomplete())
            this.status = 10;
        else
        {
            // Splitting must follow the completeness check, which ensures at least four tokens, so
            // all four slots get filled. Parts beyond the fourth are ignored, so "127.1.3.5.9" is
            // judged by its first four parts.
            splitAddress();

            if(matchesOctets(loopbackAddressA) || matchesOctets(loopbackAddressB))
                this.status = 12;
            else if(!matchesSpecialPrefix())
                this.status = 11;
            else
                classifyFourthOctet();
        }
    }

    private void splitAddress()
    {
        int index = 0;
        StringTokenizer st = new StringTokenizer(this.address, ".");

        // The index bound keeps the array from overflowing when the address has more than four
        // parts.
        while(st.hasMoreTokens() && index < 4)
        {
            this.octets[index] = st.nextToken();
            index++;
        }
    }

    private boolean isIncomplete()
    {
        // StringTokenizer skips empty tokens, so "127..1.5" yields only three parts and is
        // reported as incomplete.
        if(this.address == null || "".equals(this.address.trim()))
            return true;
        else if(new StringTokenizer(this.address, ".").countTokens() < 4)
            return true;

        return false;
    }

    private boolean matchesSpecialPrefix()
    {
        // The third octet is compared as text, so an address part "03" does not match the number
        // 3.
        String locan = new Integer(this.thirdOctet).toString();

        if(!"127".equals(this.octets[0]))
            return false;
        if(!"1".equals(this.octets[1]))
            return false;
        if(!locan.equals(this.octets[2]))
            return false;

        // Even with the first three parts matching, a fourth part outside
        // AddressConstants.lastOctets makes the constructor report 11.
        return hasAllowedFourthOctet();
    }

    private boolean hasAllowedFourthOctet()
    {
        for(int x = 0; x < AddressConstants.lastOctets.length; x++)
        {
            if(AddressConstants.lastOctets[x].equals(this.octets[3]))
                return true;
        }

        return false;
    }

    private boolean matchesOctets(String[] octets)
    {
        if(octets.length != this.octets.length)
            return false;

        for(int x = 0; x < octets.length; x++)
        {
            if(!octets[x].equals(this.octets[x]))
                return false;
        }

        return true;
    }

    private void classifyFourthOctet()
    {
        String fo = this.octets[3];

        if(AddressConstants.primaryLastOctet.equals(fo))
            this.status = 13;
        else if("5".equals(fo))
            this.status = 14;
        else if("6".equals(fo))
            this.status = 15;
        else if("7".equals(fo))
            this.status = 16;
        else if("8".equals(fo))
            this.status = 17;
        else
            this.status = 11;
    }

    public boolean isNeedsAttention()
    {
        // Codes 10 to 12, 14 and 17 need attention. isRestricted adds 15 and 16, so 13 is the only
        // code that none of the three predicates flags.
        return isInvalid() || this.status == 14 || this.status == 17;
    }

    public boolean isRestricted()
    {
        return isNeedsAttention() || this.status == 16 || this.status == 15;
    }

    public boolean isInvalid()
    {
        return this.status == 10 || this.status == 11 || this.status == 12;
    }
}
