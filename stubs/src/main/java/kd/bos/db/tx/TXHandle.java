/*
 * Stand-in for the platform's transaction handle: markRollback() then close() puts the entity
 * store's rows back as they were when the transaction opened and saves them.
 */
package kd.bos.db.tx;

import stub.EntityStore;

public class TXHandle implements AutoCloseable {

    private final EntityStore store = EntityStore.get();

    private final Object snapshot = store.snapshot();

    private boolean rollback;

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
        if (rollback) {
            store.restore(snapshot);
        }
    }
}
