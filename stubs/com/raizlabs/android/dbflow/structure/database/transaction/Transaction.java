// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow): an ITransaction bound to its database.
// execute() queues it on the database's single transaction thread (first in, first out);
// executeSync() runs it on the calling thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public final class Transaction {

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;

    private Transaction(Builder builder) {
        transaction = builder.transaction;
        databaseDefinition = builder.databaseDefinition;
    }

    public void execute() {
        databaseDefinition.queueTransaction(this);
    }

    public void executeSync() {
        databaseDefinition.executeTransaction(transaction);
    }

    public static final class Builder {

        private final ITransaction transaction;
        private final DatabaseDefinition databaseDefinition;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
