// Stand-in for the host platform: transactions; the store is in memory, so none is real.
package kd.bos.db.tx;

public class TX {

    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
