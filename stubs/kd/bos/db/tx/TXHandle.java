// Stand-in for the host platform: a transaction handle with nothing to commit or roll back.
package kd.bos.db.tx;

public class TXHandle {

    public void markRollback() {
    }

    public void close() {
    }
}
