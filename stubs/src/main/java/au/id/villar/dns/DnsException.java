// Stand-in for the au.id.villar.dns resolver library (not served): the error a DNS look-up
// reports.
package au.id.villar.dns;

public class DnsException extends Exception {

    public DnsException(String message) {
        super(message);
    }

    public DnsException(String message, Throwable cause) {
        super(message, cause);
    }
}
