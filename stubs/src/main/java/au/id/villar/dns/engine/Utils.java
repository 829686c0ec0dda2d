// Stand-in for the au.id.villar.dns resolver library (not served): the host name check the app
// runs before a look-up.
package au.id.villar.dns.engine;

public class Utils {

    /**
     * RFC 1123 host name: at most 253 characters (one trailing dot allowed), dot-separated labels of
     * 1 to 63 letters, digits and hyphens, none starting or ending with a hyphen.
     */
    public static boolean isValidDnsName(String name) {
        if (name == null) {
            return false;
        }
        if (name.endsWith(".")) {
            name = name.substring(0, name.length() - 1);
        }
        if (name.isEmpty() || name.length() > 253) {
            return false;
        }
        for (String label : name.split("\\.", -1)) {
            if (label.isEmpty() || label.length() > 63
                    || label.charAt(0) == '-' || label.charAt(label.length() - 1) == '-') {
                return false;
            }
            for (int i = 0; i < label.length(); i++) {
                char c = label.charAt(i);
                if (!(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '-')) {
                    return false;
                }
            }
        }
        return true;
    }
}
