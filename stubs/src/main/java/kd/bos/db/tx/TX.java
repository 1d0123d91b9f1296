/*
 * Stand-in for the platform's transaction manager over the entity store (stub.EntityStore).
 */
package kd.bos.db.tx;

public class TX {

    /**
     * Opens a transaction: the store's rows as they are now are kept, to be put back on rollback.
     */
    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
