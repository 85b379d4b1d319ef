// Stand-in for the obfuscated HTTP call type; the callbacks use none of its members.
package h;

public class f_2 {
}
